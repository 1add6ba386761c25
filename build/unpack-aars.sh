#!/usr/bin/env bash
# unpack-aars.sh TARGET FRAMEWORK_APK: unpacks each AAR that Maven copied to TARGET/aar. Its classes
# (classes.jar and libs/*.jar) go to TARGET/classes, where every compiler and test sees them. Its res/
# is copied to TARGET/aar-res/NAME, filtered so that Debian's aapt 1 links it against FRAMEWORK_APK
# (API 29), and TARGET/aar-res/aapt.args names these dirs for aapt, each library before the ones it
# uses (its R.txt holds its dependencies' symbols too, so the longer one first: its values win).
# unpack-aars.sh TARGET --write-r: once aapt wrote TARGET/R.txt, writes each library's R class to
# TARGET/src (package from its manifest, names from its R.txt, ids as linked), as an app build does.
set -euo pipefail
export LC_ALL=C
target=$1
if [ "${2:-}" = --write-r ]; then
  exec perl -MFile::Path=make_path -e '
    my ($t) = @ARGV; my (%v, %r);
    open my $f, "<", "$t/R.txt" or die; while (<$f>) { $v{"$2 $3"} = [$1, $4] if /^(\S+) (\w+) (\w+) (.*)$/ }
    for my $d (sort glob "$t/aar/*/") {
      open my $h, "<", "$d/R.txt" or next; open my $m, "<", "$d/AndroidManifest.xml" or next;
      my ($p) = do { local $/; <$m> } =~ /package="([^"]+)"/;
      while (<$h>) {
        my ($type, $name) = /^\S+ (\w+) (\w+)/ or next;
        # an android attribute newer than API 29 (android:lStar) reads the library attribute of its name
        my $x = $v{"$type $name"} // ($name =~ /^(\w+)_android_(\w+)$/ ? $v{"$type $1_$2"} : undef);
        $r{$p}{$type}{$name} = $x if $x;   # names of older versions of a dependency are not linked
      }
    }
    for my $p (sort keys %r) {
      (my $dir = "$t/src/$p") =~ s|\.|/|g; make_path($dir); open my $o, ">", "$dir/R.java" or die;
      print $o "package $p;\n\npublic final class R {\n";
      for my $type (sort keys %{$r{$p}}) {
        print $o "    public static final class $type {\n";
        printf $o "        public static final %s %s = %s;\n", $r{$p}{$type}{$_}[0], $_, $r{$p}{$type}{$_}[1] for sort keys %{$r{$p}{$type}};
        print $o "    }\n";
      }
      print $o "}\n";
    }' "$target"
fi
# filtered copies are made again when this script changed
[ "$0" -nt "$target/aar-res/aapt.args" ] && rm -rf "$target/aar-res"
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class')
    done
  fi
  res=$target/aar-res/$(basename "$dir")
  [ -d "$res" ] || [ -z "$(ls -A "$dir/res" 2>/dev/null)" ] && continue
  [ -n "${framework_attrs:-}" ] || framework_attrs=$(aapt dump resources "$2" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u | tr '\n' ' ')
  cp -r "$dir/res" "$res"
  # API 30+ only: values-v31 and the like (the base values stay)
  find "$res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\([3-9][0-9]\|[1-9][0-9][0-9]\)' -exec rm -r {} +
  # aapt 2 forms that aapt 1 lacks: <macro> (its value put in place), <id>, fraction <dimen>,
  # a format on a framework attr, @id before @+id; framework attrs newer than API 29 are dropped
  find "$res" -name '*.xml' -print0 | xargs -0 -r env ATTRS="$framework_attrs" RES="$res" perl -e '
    my %a = map { $_ => 1 } split " ", $ENV{ATTRS}; my %m;
    for (glob "$ENV{RES}/values*/*.xml") { open my $h, "<", $_; local $/; my $t = <$h>; $m{$1} = $2 while $t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g }
    $^I = ""; while (<>) {
      next if /^\s*<macro / || (/^\s*<attr name="android:(\w+)"\/>\s*$/ && !$a{$1});
      s/\@macro\/(\w+)/$m{$1}/g; s/<id name=/<item type="id" name=/g;
      s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
      s/<attr format="[^"]*" name="android:/<attr name="android:/g;
      s/"\@id\//"\@+id\//g unless $ARGV =~ m{/values[^/]*/[^/]*$};
      print;
    }'
done
for res in "$target"/aar-res/*/; do
  printf '%s %s\n' "$(cat "$target/aar/$(basename "$res")/R.txt" 2>/dev/null | wc -l)" "${res%/}"
done | sort -k1,1nr -k2 | awk '{ printf " -S %s", $2 }' > "$target/aar-res/aapt.args"
