#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt2, together with the AARs' resources that
build/aars.py compiled: gives the resource apk, the R classes of the app and of every library
package, and Robolectric's test_config.properties that points at them."""
import os, subprocess, sys

root, target, aars, aapt2, framework = sys.argv[1:6]
main = os.path.join(root, 'src', 'main')
out = os.path.join(target, 'res')
gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(out, exist_ok=True)
os.makedirs(gen, exist_ok=True)

app_zip = os.path.join(out, 'app.zip')
subprocess.run([aapt2, 'compile', '--dir', os.path.join(main, 'res'), '-o', app_zip], check=True)

lib_zips, packages = [], []
for name in sorted(os.listdir(aars)):
    lib = os.path.join(aars, name)
    if os.path.exists(os.path.join(lib, 'res.zip')):
        lib_zips += ['-R', os.path.join(lib, 'res.zip')]
    with open(os.path.join(lib, 'package')) as f:
        package = f.read().strip()
    if package not in packages:
        packages.append(package)

manifest = os.path.join(main, 'AndroidManifest.xml')
apk = os.path.join(out, 'resources.ap_')
subprocess.run([aapt2, 'link', '-o', apk, '-I', framework, '--manifest', manifest,
                '--java', gen, '--auto-add-overlay', *lib_zips, '-R', app_zip, '-A', os.path.join(main, 'assets'),
                '--extra-packages', ':'.join(packages)], check=True)

props = os.path.join(target, 'generated-test-resources', 'com', 'android', 'tools')
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\n'
            f'android_merged_manifest={manifest}\n'
            f'android_merged_assets={os.path.join(main, "assets")}\n'
            f'android_custom_package=com.dalsalor.drawtheflag\n')
