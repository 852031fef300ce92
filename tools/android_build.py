#!/usr/bin/env python3
"""The Android half of the build, called by pom.xml (process-sources).

1. Unzips each AAR's classes.jar and libs/*.jar into the class folder (test AARs into the
   test class folder), since Maven puts no AAR on a class path.
2. Copies each AAR's res/ aside, mending what Debian's aapt 1 rejects in them:
   `<id name="x"/>`, `format=` on an `<attr name="android:...">`, and `@id/x` used before any
   `@+id/x` (all such ids are declared in one generated values file).
3. Runs aapt: R for com.toon.novel.ease and for every AAR's package, and the resources file
   that Robolectric reads.
"""
import argparse, glob, hashlib, io, os, re, shutil, subprocess, sys, zipfile

ap = argparse.ArgumentParser()
for a in ('aars', 'classes', 'test-aars', 'test-classes', 'work', 'manifest', 'res', 'assets',
          'framework', 'r-out', 'apk-out'):
    ap.add_argument('--' + a, required=True)
o = ap.parse_args()


def aars(folder):
    return sorted(glob.glob(os.path.join(folder, '**', '*.aar'), recursive=True))


# What jetifier does for an AAR still built on the support library (SmartRefreshLayout): the
# support class names that such AARs use, renamed to their androidx names.
JETIFY = [
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
    (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
    (b'android/support/v4/view/', b'androidx/core/view/'),
    (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
]
CP_SIZE = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    """Renames support classes in a class file's constant pool (UTF8 entries; nothing else in a
    class file holds a name, and entries are found by index, so their lengths may change)."""
    if b'android/support/' not in data:
        return data
    count = int.from_bytes(data[8:10], 'big')
    out, i, k = bytearray(data[:10]), 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length]
            for a, b in JETIFY:
                text = text.replace(a, b)
            out += b'\x01' + len(text).to_bytes(2, 'big') + text
            i += 3 + length
        else:
            out += data[i:i + 1 + CP_SIZE[tag]]
            i += 1 + CP_SIZE[tag]
            k += tag in (5, 6)
        k += 1
    return bytes(out + data[i:])


def unzip_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for n in jar.namelist():
            if n.endswith('/') or n.startswith('META-INF/versions/') or n.endswith('module-info.class'):
                continue
            target = os.path.join(dest, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(jetify(jar.read(n)) if n.endswith('.class') else jar.read(n))


# Unzipped on every build, not once: the compile writes the tree's own copies of library classes
# (androidx.lifecycle.Transformations) over the library's, and kotlinc must see the library's
# again, as on the first build.
def unzip_classes(aar_list, dest):
    for path in aar_list:
        with zipfile.ZipFile(path) as z:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unzip_jar(z.read(n), dest)
    os.makedirs(dest, exist_ok=True)


main_aars = aars(o.aars)
unzip_classes(main_aars, o.classes)
unzip_classes(aars(o.test_aars), o.test_classes)

# ---- res of the AARs ----
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ANDROID_ATTR = re.compile(r'<attr\b[^>]*\bname="android:[^>]*>')
FORMAT = re.compile(r'\s+format="[^"]*"')
ID_REF = re.compile(r'@(?:\+)?id/([A-Za-z_][\w.]*)')
packages, res_dirs, ids = [], [], set()
key = hashlib.sha1('\n'.join(main_aars).encode()).hexdigest()
stamp = os.path.join(o.work, '.stamp')
fresh = not (os.path.exists(stamp) and open(stamp).read() == key)
if fresh:
    shutil.rmtree(o.work, ignore_errors=True)
for i, path in enumerate(main_aars):
    with zipfile.ZipFile(path) as z:
        names = z.namelist()
        pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8', 'replace'))
        has_res = any(n.startswith('res/') and not n.endswith('/') for n in names)
        if not has_res:
            continue
        if pkg:
            packages.append(pkg.group(1))
        dest = os.path.join(o.work, '%03d' % i)
        res_dirs.append(os.path.join(dest, 'res'))
        if not fresh:
            continue
        for n in names:
            if not n.startswith('res/') or n.endswith('/'):
                continue
            data = z.read(n)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                text = ANDROID_ATTR.sub(lambda m: FORMAT.sub('', m.group(0)), text)
                ids.update(ID_REF.findall(text))
                data = text.encode('utf-8')
            target = os.path.join(dest, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(data)
ids_dir = os.path.join(o.work, 'ids', 'res')
if fresh:
    os.makedirs(os.path.join(ids_dir, 'values'), exist_ok=True)
    with open(os.path.join(ids_dir, 'values', 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(ids):
            f.write('  <item type="id" name="%s"/>\n' % n)
        f.write('</resources>\n')
    with open(os.path.join(o.work, 'packages'), 'w') as f:
        f.write('\n'.join(packages))
    open(stamp, 'w').write(key)

# ---- aapt ----
os.makedirs(o.r_out, exist_ok=True)
os.makedirs(os.path.dirname(o.apk_out), exist_ok=True)
own_pkg = re.search(r'package="([^"]+)"', open(o.manifest).read()).group(1)
extra = sorted(set(packages) - {own_pkg})
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', o.manifest, '-I', o.framework, '-J', o.r_out, '-F', o.apk_out,
       '--extra-packages', ':'.join(extra)]
if os.path.isdir(o.res):
    cmd += ['-S', o.res]
for d in res_dirs + [ids_dir]:
    cmd += ['-S', d]
if os.path.isdir(o.assets):
    cmd += ['-A', o.assets]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit(r.returncode)
