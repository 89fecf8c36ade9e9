// Stand-in for the networking library's request priority: the value Requests sets.
package common;

public enum Priority {
    HIGH
}
