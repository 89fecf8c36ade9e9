# Makes the Android parts that Maven can't: unpacks the AARs' classes, builds R and the resource
# apk with aapt, and compiles the stand-in native library. $1 is java.home.
set -e
T=target S= P=
mkdir -p $T/r $T/aar
for f in $(tr : ' ' < $T/aars.txt); do
  d=$T/aar/$(basename $f .aar)
  unzip -qo $f -d $d
  for j in $(find $d -name '*.jar' ! -name lint.jar); do unzip -qo $j -d $T/classes; done
  if [ -d $d/res ]; then S="$S -S $d/res"; fi
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J $T/r -F $T/res.apk
$1/bin/javac -encoding UTF-8 -d $T/classes $(find $T/r -name R.java)
gcc -shared -fPIC -I$1/include -I$1/include/linux stubs/native/native-lib.c -o $T/libnative-lib.so
