#!/usr/bin/env python3
"""Unpacks the AARs copied by Maven, merges their classes, compiles all resources with Debian's
aapt (v1) and writes the R classes and Robolectric's test_config.properties.
Usage: android_res.py <android-libs dir> <project root> [--res-only]"""
import os, re, sys, glob, shutil, subprocess, zipfile
from xml.dom import minidom

libs, root = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
res_only = "--res-only" in sys.argv
target = os.path.join(libs, "target")
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aar")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
app_manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(root, "src", "main", "res")


def unpack():
    shutil.rmtree(unpacked, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(unpacked, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    if info.is_dir():
                        continue
                    dest = info.filename
                    if dest.startswith("META-INF/") and dest.endswith(".kotlin_module"):
                        dest = "META-INF/%s-%s" % (name, os.path.basename(dest))
                    path = os.path.join(classes, dest)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, "wb") as f:
                        f.write(z.read(info))


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def rewrite_res(res):
    """Rewrites AAPT2-only syntax that aapt v1 rejects."""
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for m in MACRO.finditer(open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        kind = os.path.basename(os.path.dirname(f)).split("-")[0]
        s = open(f, encoding="utf-8").read()
        o = s
        if macros:
            for _ in range(3):
                s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if kind == "values":
            s = MACRO.sub("", s)
            s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', s)

            def styleable(m):
                body, seen = m.group(2), set()

                def attr(a):
                    n = a.group(1)
                    if n in seen:
                        return ""
                    seen.add(n)
                    t = a.group(0)
                    if n.startswith("android:"):
                        t = re.sub(r'\s+format="[^"]*"', "", t)
                    return t
                body = re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, body, flags=re.S)
                return m.group(1) + body + "</declare-styleable>"
            s = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
        elif kind in ("layout", "menu", "xml", "navigation", "transition", "animator", "anim", "drawable"):
            s = re.sub(r'"@id/', '"@+id/', s)
        if "<aapt:attr" in s:
            s = inline_attrs(f, s)
        if s != o:
            open(f, "w", encoding="utf-8").write(s)


def inline_attrs(f, s):
    """Moves each inline <aapt:attr> into a resource file of its own, as AAPT2 does."""
    doc = minidom.parseString(s.encode("utf-8"))
    base, res, n = os.path.basename(f)[:-4], os.path.dirname(os.path.dirname(f)), 0
    while True:
        nodes = [e for e in doc.getElementsByTagName("aapt:attr") if not e.getElementsByTagName("aapt:attr")]
        if not nodes:
            break
        for e in nodes:
            child = [c for c in e.childNodes if c.nodeType == c.ELEMENT_NODE][0]
            kind = "drawable" if child.tagName in ("vector", "shape", "selector", "bitmap", "layer-list",
                                                    "animated-vector", "clip", "inset") else "animator"
            if kind == "animator" and child.tagName in ("pathInterpolator",):
                kind = "interpolator"
            n += 1
            name = "%s__%d" % (base, n)
            for k, v in doc.documentElement.attributes.items():
                if k.startswith("xmlns:") and k != "xmlns:aapt":
                    child.setAttribute(k, v)
            os.makedirs(os.path.join(res, kind), exist_ok=True)
            with open(os.path.join(res, kind, name + ".xml"), "w", encoding="utf-8") as out:
                out.write('<?xml version="1.0" encoding="utf-8"?>\n' + child.toxml())
            e.parentNode.setAttribute(e.getAttribute("name"), "@%s/%s" % (kind, name))
            e.parentNode.removeChild(e)
    return doc.toxml()


def aar_dirs():
    return [d for d in sorted(glob.glob(os.path.join(unpacked, "*"))) if os.path.isdir(os.path.join(d, "res"))]


def aapt():
    extra = os.path.join(target, "framework-extra.apk")
    subprocess.check_call(["aapt", "package", "-f", "-x", "-M", os.path.join(libs, "framework-extra", "AndroidManifest.xml"),
                           "-S", os.path.join(libs, "framework-extra", "res"), "-I", framework, "-F", extra],
                          stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", app_manifest, "-S", app_res]
    for d in aar_dirs():
        cmd += ["-S", os.path.join(d, "res")]
    cmd += ["-I", framework, "-I", extra, "-J", gen, "-F", os.path.join(target, "resources.ap_"),
            "--output-text-symbols", target, "--extra-packages", "com.obrotia.maps.mapbox10:com.obrotia.billing.google"]
    r = subprocess.run(cmd, capture_output=True, text=True)
    errs = [l for l in r.stderr.splitlines() if "0x01" not in l and "warning" not in l.lower()]
    if r.returncode != 0:
        sys.stderr.write("\n".join(errs) + "\n")
        sys.exit(r.returncode)


def library_r():
    symbols = {}
    for line in open(os.path.join(target, "R.txt")):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        symbols[(typ, name)] = (kind, value)
    for d in sorted(glob.glob(os.path.join(unpacked, "*"))):
        rtxt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(manifest) or os.path.getsize(rtxt) == 0:
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if pkg == "com.obrotia.maastokartat":
            continue
        types = {}
        for line in open(rtxt):
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) < 4 or (parts[1], parts[2]) not in symbols:
                continue
            kind, value = symbols[(parts[1], parts[2])]
            types.setdefault(parts[1], []).append("    public static %s %s = %s;" % (kind, parts[2], value))
        out = os.path.join(gen, *pkg.split("."), "R.java")
        if os.path.exists(out):
            continue
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % pkg)
            for typ, fields in sorted(types.items()):
                f.write("  public static final class %s {\n%s\n  }\n" % (typ, "\n".join(fields)))
            f.write("}\n")


def test_config():
    path = os.path.join(classes, "com", "android", "tools")
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obrotia.maastokartat\n"
                % (app_manifest, os.path.join(target, "resources.ap_")))


if not res_only:
    unpack()
    for d in aar_dirs():
        rewrite_res(os.path.join(d, "res"))
aapt()
library_r()
test_config()
