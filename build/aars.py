#!/usr/bin/env python3
"""Unpacks the AARs that libs/pom.xml copied into <target>/aars.

Each AAR's classes (classes.jar and libs/*.jar) go into <target>/classes, which becomes the
android-libs jar; its res/ is compiled once by aapt2 into <target>/aar/<name>/res.zip, and its
manifest package is kept in <target>/aar/<name>/package, for the app's resource link
(build/res.py)."""
import io, os, re, subprocess, sys, zipfile

target, aapt2 = sys.argv[1], sys.argv[2]
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)
for aar in sorted(os.listdir(os.path.join(target, 'aars'))):
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    out = os.path.join(target, 'aar', name)
    if os.path.exists(os.path.join(out, 'package')):
        continue
    os.makedirs(out, exist_ok=True)
    with zipfile.ZipFile(os.path.join(target, 'aars', aar)) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for member in jar.namelist():
                        if member.endswith(('.class', '.kotlin_module')) or not (member.startswith('META-INF/') or member.endswith('/')):
                            jar.extract(member, classes)
            elif entry.startswith('res/') and not entry.endswith('/'):
                z.extract(entry, out)
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    if os.path.isdir(os.path.join(out, 'res')):
        subprocess.run([aapt2, 'compile', '--dir', os.path.join(out, 'res'),
                        '-o', os.path.join(out, 'res.zip')], check=True)
    with open(os.path.join(out, 'package'), 'w') as f:
        f.write(package)
