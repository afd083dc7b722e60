#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): unpacks the AAR libraries into the class folders and
# packages the app's and the libraries' resources with Debian's aapt. The checked-in R.java stays
# the app's R: a generated public.xml gives its resources R.java's ids.
# Arguments: the runtime AAR list and the test AAR list that maven-dependency-plugin wrote.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
aapt_in=(-I "$fw" -I "$t/lstar.apk" -M src/main/AndroidManifest.xml --auto-add-overlay)
res=()
pkgs=()
mkdir -p "$t/classes" "$t/test-classes" "$t/aars" "$t/lstar/res/values" "$t/public-res/values"
for aar in $(tr ':' ' ' < "$2"); do
    grep -qF "$aar" "$1" && into="$t/classes" || into="$t/test-classes"
    d="$t/aars/$(basename "$aar" .aar)"
    [ -d "$d" ] || unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$into"
    done
    [ "$into" = "$t/classes" ] || continue
    if [ -d "$d/res" ]; then
        sed -i 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true
        res+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# android:lStar (API 31) is newer than Debian's framework-res.apk: a tiny apk declares it.
echo '<manifest package="android"/>' > "$t/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
    > "$t/lstar/res/values/attrs.xml"
aapt package -f -x -M "$t/lstar/AndroidManifest.xml" -S "$t/lstar/res" -F "$t/lstar.apk" 2>/dev/null

# First pass: which resources exist. Then pin R.java's ids, and give the other types unused type ids.
rm -f "$t/public-res/values/public.xml"
aapt package -f "${aapt_in[@]}" -S src/main/res "${res[@]}" -F "$t/pass1.apk"
aapt dump resources "$t/pass1.apk" > "$t/pass1.txt"
awk '
FNR == NR {
    if (match($0, /class [a-z]+ /)) type = substr($0, RSTART + 6, RLENGTH - 7)
    if (match($0, /int [A-Za-z0-9_]+ = [0-9]+;/)) {
        split(substr($0, RSTART + 4, RLENGTH - 5), kv, " = ")
        id[type "/" kv[1]] = kv[2]; used[int(kv[2] / 65536) % 256] = 1
    }
    next
}
/^ *spec resource 0x/ {
    split($4, p, ":"); split(p[2], tn, "/"); key = tn[1] "/" tn[2]; gsub(/\./, "_", key)
    if (key in id) {
        printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[1], tn[2], id[key]
        if (tn[1] == "id") printf "<item type=\"id\" name=\"%s\"/>\n", tn[2]
        pinned[tn[1]] = 1
    } else if (!(tn[1] in first)) first[tn[1]] = tn[2]
}
END {
    next_type = 2
    for (ty in first) if (!(ty in pinned)) {
        while (next_type in used) next_type++
        used[next_type] = 1
        printf "<public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", ty, first[ty], next_type
    }
}' src/main/java/com/norranex/tzcapp/R.java "$t/pass1.txt" \
    | { echo '<resources>'; cat; echo '</resources>'; } > "$t/public-res/values/public.xml"

rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]:1}")
aapt package -f -m --non-constant-id "${aapt_in[@]}" -S src/main/res -S "$t/public-res" "${res[@]}" \
    -F "$t/resources.apk" -J "$t/generated-sources/r" --custom-package "${pkgs[0]}" --extra-packages "$extra"
