#!/usr/bin/env python3
"""Build step: does what the Android Gradle plugin does for this project, with Maven and Debian's aapt.

Run by Maven (maven-antrun-plugin) after the AARs were copied to target/aar-files:
jetifies the support-library AARs (mosby), unpacks every AAR, puts its classes on the class path
(target/classes; androidx.test's on the test class path), links the app's res/ with every AAR's
res/ and generates R for the app and each library package, and tells Robolectric where the linked
resources and the manifest are.
Usage: android_build.py JETIFIER_CLASS_PATH
"""
import glob, os, re, shutil, subprocess, sys, zipfile

PACKAGE = "com.privomex.delivery"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
JETIFY = ("mvp-",)      # AARs built on the pre-AndroidX support library
TEST_ONLY = ("monitor-",)


def main(jetifier_cp):
    target = os.path.abspath("target")
    aars, unpacked = os.path.join(target, "aar-files"), os.path.join(target, "aars")
    shutil.rmtree(unpacked, ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        if name.startswith(JETIFY):
            jetified = os.path.join(target, name + "-jetified.aar")
            subprocess.run(["java", "-cp", jetifier_cp, os.path.join("tools", "Jetify.java"), aar, jetified], check=True)
            aar = jetified
        lib_dir = os.path.join(unpacked, name)
        zipfile.ZipFile(aar).extractall(lib_dir)
        classes_dir = os.path.join(target, "test-classes" if name.startswith(TEST_ONLY) else "classes")
        for jar in [os.path.join(lib_dir, "classes.jar")] + glob.glob(os.path.join(lib_dir, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
    link(target, unpacked)


def link(target, unpacked):
    res_dirs, packages = [], []
    for lib in sorted(glob.glob(os.path.join(unpacked, "*"))):
        res = os.path.join(lib, "res")
        if os.path.isdir(res) and os.listdir(res):
            for values in glob.glob(os.path.join(res, "values*", "*.xml")):
                text = open(values, encoding="utf-8").read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    open(values, "w", encoding="utf-8").write(fixed)
            res_dirs.append(res)
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if os.path.exists(manifest):
            found = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if found and found.group(1) != PACKAGE:
                packages.append(found.group(1))
    r_dir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(target, "app-resources.apk")
    manifest = os.path.abspath(os.path.join("src", "main", "AndroidManifest.xml"))
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
               "-J", r_dir, "-F", apk, "--extra-packages", ":".join(sorted(set(packages))),
               "-S", os.path.abspath(os.path.join("src", "main", "res"))]
    for res in res_dirs:
        command += ["-S", res]
    subprocess.run(command, check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                  % (manifest, apk, PACKAGE))


if __name__ == "__main__":
    main(sys.argv[1])
