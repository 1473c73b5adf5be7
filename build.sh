#!/bin/sh -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar
cd target
S= P=
for a in dependency/*.aar; do
  d=${a%.aar}
  mkdir -p $d classes && (cd $d && jar xf ../../$a)
  (cd classes && jar xf ../$d/classes.jar)
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' dependency/*/res/values/*.xml
aapt p -m -f -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $S --auto-add-overlay --extra-packages ${P#:} -J classes -F r.ap_
javac -d classes $(find classes -name R.java)
cd .. && mvn test
