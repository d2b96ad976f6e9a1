#!/bin/sh
# Copies the AARs, puts their classes in target/classes, makes R and target/resources.ap_.
set -e
cd "$(dirname "$0")"
mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId=true
res="-S src/main/res"
packages=
mkdir -p target/generated-sources/r
for aar in target/dependency/*.aar; do
	dir=${aar%.aar}
	unzip -qo "$aar" -d "$dir"
	unzip -qo "$dir/classes.jar" -d target/classes
	[ -d "$dir/res" ] && res="$res -S $dir/res"
	packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
	--extra-packages "${packages#:}" -F target/resources.ap_
