#!/bin/bash
# Called by exec-maven-plugin in generate-sources (cwd = project dir). Needs: unzip, aapt, android-framework-res.
set -euo pipefail
T=target
JETIFIER_CP=$1   # classpath of jetifier-processor (exec-maven-plugin plugin dependency)
mkdir -p $T/classes $T/test-classes $T/aar $T/aars/jetified
# 0. Jetifier: non-androidx AARs still compiled against the old support library (arouter-api 1.5.2,
#    refresh-layout-kernel 2.0.5) get their android.support.* references rewritten to androidx.*
JET=()
for a in $T/aars/compile/*.aar; do
  case $(basename $a) in support-*) continue;; esac
  unzip -p $a AndroidManifest.xml | grep 'package="androidx\.' >/dev/null && continue
  unzip -p $a classes.jar > $T/aars/tmp.jar && unzip -p $T/aars/tmp.jar | grep -a 'android/support/' >/dev/null \
    && JET+=($a $T/aars/jetified/$(basename $a))
done
rm -f $T/aars/tmp.jar
[ ${#JET[@]} -gt 0 ] && java -cp "$JETIFIER_CP" tools/Jetify.java "${JET[@]}" 2>/dev/null
# 1. explode AARs (jetified copy wins); classes of main AARs -> target/classes, of test-only AARs -> target/test-classes
for a in $T/aars/compile/*.aar $T/aars/runtime/*.aar $T/aars/provided/*.aar $T/aars/test/*.aar; do
  [ -f "$a" ] || continue
  [ -f $T/aars/jetified/$(basename $a) ] && case $a in */jetified/*) ;; *) a=$T/aars/jetified/$(basename $a);; esac
  d=$T/aar/$(basename $a .aar); rm -rf $d
  unzip -qo $a 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d $d 2>/dev/null || true
  case $a in */test/*) out=$T/test-classes; rm -rf $d/res $d/R.txt;; *) out=$T/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
done
rm -f $T/classes/META-INF/MANIFEST.MF
# old support-library AARs, if any: their res clash with androidx.core's
rm -rf $T/aar/support-*/res $T/aar/support-*/R.txt
# aapt v1 does not know aapt2-era syntax: <id name=".."/> and <attr format=".." name="android:..."/> in a styleable
sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
       -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' $T/aar/*/res/values*/*.xml
# 2. aapt: app res first (wins), AAR res as overlays -> target/app.ap_, R.java for the app and its own extra packages
RES=(-S src/main/res); LIBS=()
for d in $T/aar/*/; do [ -s $d/R.txt ] && LIBS+=($d); [ -d $d/res ] && RES+=(-S $d/res); done
R=$T/generated-sources/r; rm -rf $R; mkdir -p $R
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_ -J $R --output-text-symbols $T \
  --extra-packages com.dravevel.library_res:com.dravevel.module_statistics:com.dravevel.module_task:com.dravevel.module_work
# 3. each library's R.java: only its own symbols (its R.txt), with the final ids from the app's R.txt
for d in "${LIBS[@]}"; do
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  mkdir -p $R/${pkg//.//}
  awk -v pkg=$pkg 'FNR==NR { k=$2" "$3; v=$4; for(i=5;i<=NF;i++) v=v" "$i; val[k]=v; next }
    ($2" "$3) in val { body[$2]=body[$2] "    public static final " $1 " " $3 " = " val[$2" "$3] ";\n" }
    END { printf "package %s;\npublic final class R {\n", pkg
          for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]; print "}" }' \
    $T/R.txt $d/R.txt > $R/${pkg//.//}/R.java
done
# 4. tell Robolectric 4.18 where the binary resources (+assets) and the manifest are (the only 3 keys it reads)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.dravevel.smartscenicmanager
P
