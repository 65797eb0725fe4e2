#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt (v1) and writes the R classes.

Run by the build (pom.xml, generate-sources) as: resources.py <framework-res.apk> <build directory>.
- Unpacks each AAR (target/aar-files) to target/aar, its classes into target/classes.
- Copies each unpacked AAR's res/ to target/aar-res, rewriting what aapt v1 cannot read.
- aapt package: src/main/res first, then the AARs, dependents first (the pom's order).
  Writes com/alvozo/R.java, target/resources.ap_ and the app's R.txt.
- Writes each library's R class from its R.txt with the final ids.
- Writes com/android/tools/test_config.properties, through which Robolectric finds them.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, "target")
AAR = os.path.join(TARGET, "aar")
AAR_RES = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-sources", "r")
APP_PACKAGE = "com.alvozo"


def unpack_aars():
    """Maven puts no AAR on a class path: their classes go to target/classes."""
    files = os.path.join(TARGET, "aar-files")
    classes = os.path.join(TARGET, "classes")
    for f in sorted(os.listdir(files)):
        name = f[:-4]
        folder = os.path.join(AAR, name)
        stamp = os.path.join(folder, ".unpacked-km")
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(files, f)):
            continue
        with zipfile.ZipFile(os.path.join(files, f)) as z:
            z.extractall(folder)
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")
                                           or n.startswith("META-INF/services/") or n.endswith(".kotlin_module")])
        open(stamp, "w").close()


def aar_order():
    """The pom lists the AARs dependents first; their folders are named by artifactId."""
    pom = open(os.path.join(ROOT, "pom.xml"), encoding="utf-8").read()
    names = re.findall(r"<artifactId>([^<]+)</artifactId>\s*<version>[^<]+</version>\s*<type>aar</type>", pom)
    return [n for n in names if os.path.isdir(os.path.join(AAR, n))]


def inline_macros(text, macros):
    for _ in range(5):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def rewrite_values(text):
    """aapt v1 does not know <macro>, <id name/>, unitless or percent dimens."""
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+)</dimen>',
                  r'<item name="\1" type="dimen" format="float">\2</item>', text)
    return text


NEW_ATTRS = re.compile(r'\s*<item name="android:(lStar|fontVariationSettings|dialogCornerRadius|'
                       r'windowLayoutInDisplayCutoutMode|enforceStatusBarContrast|enforceNavigationBarContrast|'
                       r'[a-zA-Z]+)"[^>]*>[^<]*</item>')


def drop_unknown_android_attrs(text, known):
    def repl(m):
        return m.group(0) if m.group(1) in known else ""
    text = NEW_ATTRS.sub(repl, text)
    # attrs declared in a styleable as android: attrs that the framework does not have
    text = re.sub(r'\s*<attr name="android:([a-zA-Z]+)"\s*/>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'\s*android:([a-zA-Z]+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    return text


def framework_attrs(framework):
    out = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z_]+):", out))


def dedupe_styleables(text):
    """A declare-styleable that names one attr twice, or redeclares an android: attr with a format."""
    def fix(block):
        seen = set()
        lines = []
        for line in block.group(0).split("\n"):
            m = re.search(r'<attr name="([^"]+)"', line)
            if m:
                if m.group(1) in seen:
                    continue
                seen.add(m.group(1))
                if m.group(1).startswith("android:"):
                    line = re.sub(r'\s+format="[^"]*"', "", line)
            lines.append(line)
        return "\n".join(lines)
    text = re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", fix, text)
    return re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:)', r"\1\2", text)


def extract_inline_aapt(path, text, counter):
    """Inline <aapt:attr name="..."> drawables go to files of their own."""
    if "<aapt:attr" not in text:
        return text
    base = os.path.splitext(os.path.basename(path))[0]
    folder = os.path.join(os.path.dirname(os.path.dirname(path)), "drawable")
    os.makedirs(folder, exist_ok=True)

    def repl(m):
        counter[0] += 1
        name = "%s__inline_%d" % (base, counter[0])
        inner = m.group(2).strip()
        inner = re.sub(r"^<(\w[\w-]*)", r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', inner, 1)
        with open(os.path.join(folder, name + ".xml"), "w", encoding="utf-8") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + inner + "\n")
        attr = m.group(1)
        return '<!-- %s -->' % name, attr, name

    out = text
    while True:
        m = re.search(r'<aapt:attr name="([^"]+)">([\s\S]*?)</aapt:attr>', out)
        if not m:
            break
        comment, attr, name = repl(m)
        out = out[:m.start()] + out[m.end():]
        # the attribute goes on the enclosing element's start tag
        start = out.rfind("<", 0, m.start())
        while out[start + 1] in "/!":
            start = out.rfind("<", 0, start)
        tag_end = re.match(r"<[\w:.-]+", out[start:]).end() + start
        out = out[:tag_end] + ' %s="@drawable/%s"' % (attr, name) + out[tag_end:]
    return out


def prepare_aar_res(name, known):
    src = os.path.join(AAR, name, "res")
    dst = os.path.join(AAR_RES, name)
    if not os.path.isdir(src):
        return None
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    shutil.copytree(src, dst)
    # framework-res.apk is API 29: folders for newer platforms name what it lacks
    for folder in os.listdir(dst):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(dst, folder))
    counter = [0]
    macros = {}
    for folder, _, files in os.walk(dst):
        for f in files:
            if os.path.basename(folder).startswith("values") and f.endswith(".xml"):
                text = open(os.path.join(folder, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for folder, _, files in os.walk(dst):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(folder, f)
            text = open(p, encoding="utf-8").read()
            new = inline_macros(text, macros)
            if os.path.basename(folder).startswith("values"):
                new = dedupe_styleables(rewrite_values(new))
            new = drop_unknown_android_attrs(new, known)
            new = re.sub(r'"@id/', '"@+id/', new)
            new = extract_inline_aapt(p, new, counter)
            if new != text:
                with open(p, "w", encoding="utf-8") as out:
                    out.write(new)
    # aapt v1 has no navigation type; graphs are staged as xml
    nav = os.path.join(dst, "navigation")
    if os.path.isdir(nav):
        shutil.rmtree(nav)
    return dst


def manifest_package(folder):
    p = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.exists(p):
        return None
    m = re.search(r'package="([^"]+)"', open(p, encoding="utf-8").read())
    return m.group(1) if m else None


def read_rtxt(path):
    """R.txt lines: '<int|int[]> <type> <name> <value>'."""
    rows = []
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            rows.append(parts)
    return rows


def write_library_r(package, rtxt, final):
    """A library's R with the final ids. Styleables keep every attr the library declares (framework
    attrs newer than framework-res.apk, such as android:lStar, included), sorted by final id."""
    rows = read_rtxt(rtxt)
    by_type = {}
    children = {}
    for kind, typ, name, value in rows:
        if typ == "styleable" and kind == "int":
            parent = next((p for p in sorted(children, key=len, reverse=True) if name.startswith(p + "_")), None)
            if parent:
                children[parent].append((int(value), name[len(parent) + 1:]))
            continue
        if typ == "styleable":
            children[name] = []
            continue
        by_type.setdefault(typ, []).append((kind, name, final.get((typ, name), value)))
    for kind, typ, name, value in rows:
        if typ == "styleable" and kind == "int[]":
            original = [v.strip() for v in value.strip("{} ").split(",") if v.strip()]
            entries = []
            for index, child in sorted(children[name]):
                if child.startswith("android_"):
                    attr_id = int(original[index], 16)
                else:
                    attr_id = int(final.get(("attr", child), "0"), 16)
                entries.append((attr_id, child))
            entries.sort()
            by_type.setdefault("styleable", []).append(
                ("int[]", name, "{ %s }" % ", ".join(hex(i) for i, _ in entries)))
            for position, (_, child) in enumerate(entries):
                by_type["styleable"].append(("int", name + "_" + child, str(position)))
    if not by_type:
        return
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    lines = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(by_type):
        lines.append("  public static final class %s {" % typ)
        for kind, name, value in by_type[typ]:
            lines.append("    public static final %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    framework = sys.argv[1]
    unpack_aars()
    known = framework_attrs(framework)
    os.makedirs(GEN, exist_ok=True)
    res_dirs = [os.path.join(ROOT, "src", "main", "res")]
    libraries = []
    for name in aar_order():
        folder = os.path.join(AAR, name)
        res = prepare_aar_res(name, known)
        if res:
            res_dirs.append(res)
        package = manifest_package(folder)
        if package and os.path.exists(os.path.join(folder, "R.txt")):
            libraries.append((package, os.path.join(folder, "R.txt")))
    symbols = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", framework,
           "-J", GEN, "-F", os.path.join(TARGET, "resources.ap_"), "--output-text-symbols", symbols]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)
    final = {(typ, name): value for _, typ, name, value in read_rtxt(os.path.join(symbols, "R.txt"))}
    written = {APP_PACKAGE}
    for package, rtxt in libraries:
        if package not in written:
            written.add(package)
            write_library_r(package, rtxt, final)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
