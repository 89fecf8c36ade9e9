// Stand-in for databinding-adapters' mapper: the base adapters, with no dependencies of their own.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
