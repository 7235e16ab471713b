// Run by gmavenplus in generate-sources: makes the AARs usable by Maven and links the Android
// resources with Debian's aapt, the way the Android Gradle plugin would for a library.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def classes = new DefaultArtifactHandler('aar')
classes.addedToClasspath = true
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { aar ->
    def dir = new File(target, "aars/${aar.groupId}-${aar.artifactId}-${aar.version}")
    if (!dir.exists()) {
        new java.util.zip.ZipFile(aar.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { entry ->
                def file = new File(dir, entry.name)
                file.parentFile.mkdirs()
                file.bytes = zip.getInputStream(entry).bytes
            }
        }
        // Debian's aapt (API 29) knows neither the <id name=".."/> shorthand nor android:lStar.
        new File(dir, 'res').listFiles()?.findAll { it.name.startsWith('values') }?.each { values ->
            values.eachFileMatch(~/.*\.xml/) { xml ->
                xml.text = xml.text.replaceAll(/<id name="([^"]*)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<attr (format="float" )?name="android:lStar"\s*\/>/, '')
            }
        }
    }
    aar.artifactHandler = classes
    aar.file = new File(dir, 'classes.jar')
    new File(dir, 'libs').listFiles()?.each { jar ->
        def lib = new DefaultArtifact(aar.groupId, "${aar.artifactId}-${jar.name - '.jar'}", aar.version, aar.scope, 'jar', null, classes)
        lib.file = jar
        project.resolvedArtifacts.add(lib)
    }
    def rTxt = new File(dir, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0 && new File(dir, 'res').exists() && aar.scope != 'provided') {
        resDirs << new File(dir, 'res')
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

def base = project.basedir
// Robolectric reads the app from the resource apk linked below. Its manifest adds ComponentActivity,
// which ui-test-manifest would merge in for createComposeRule() in a Gradle build.
def manifest = new File(target, 'test-manifest/AndroidManifest.xml')
manifest.parentFile.mkdirs()
manifest.text = new File(base, 'src/main/AndroidManifest.xml').text
        .replace('</application>', '    <activity android:name="androidx.activity.ComponentActivity" android:exported="false"/>\n    </application>')
def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', project.properties['framework.res'], '-S', "$base/src/main/res"]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', "$base/src/main/assets", '--extra-packages', packages.unique().join(':'), '-J', rDir.path, '-F', apk.path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n$err")
}
project.addCompileSourceRoot(rDir.path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=tordatix.core\n"
