// android.groovy - run by gmavenplus-plugin (goal execute) in generate-sources.
// Does what the Android Gradle plugin would do for a Robolectric unit test:
//  1. resolves the AAR/JAR graph of ${android.dependencies} the Gradle way (highest version wins;
//     Google's POMs name AAR deps without <type>aar</type>, which plain Maven cannot resolve)
//  2. unpacks each .aar and puts its classes.jar (+ libs/*.jar) on the compile and test classpaths
//  3. merges the library manifests into the app manifest
//  4. runs Debian's aapt: R.java for the app and every library package, plus a binary resource apk
//  5. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
// Bindings from gmavenplus: project, session, log.
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.VersionRangeRequest
import org.apache.maven.artifact.versioning.ComparableVersion

def props = project.properties
def words = { String key -> (props[key] ?: '').split(/\s+/).findAll { it } }
if (!new File(props['android.framework.res']).isFile() || !new File('/usr/bin/aapt').canExecute())
    throw new IllegalStateException('needs Debian packages: apt-get install aapt android-framework-res')
File target = new File(project.build.directory)
File out = new File(target, 'android')
def repoSystem = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories

def fileOf = { String g, String a, String ext, String v ->
    repoSystem.resolveArtifact(repoSession, new ArtifactRequest(new AetherArtifact(g, a, ext, v), repos, null)).artifact.file
}
def versionsOf = { String g, String a, String range ->
    repoSystem.resolveVersionRange(repoSession, new VersionRangeRequest(new AetherArtifact(g, a, 'pom', range), repos, null)).versions*.toString()
}

// ---- 1. resolve (highest version wins, like Gradle) ----
def mavenGAs = project.artifacts.collect { "${it.groupId}:${it.artifactId}" as String } as Set
def excluded = words('android.exclude').collect { it.replace('.', '\\.').replace('*', '.*') }
def forced = words('android.force').collectEntries { def c = it.split(':'); [("${c[0]}:${c[1]}" as String): c[2]] }
def chosen = new LinkedHashMap<String, String>()
def queue = new LinkedList<String>(words('android.dependencies'))
while (queue) {
    def (g, a, v) = queue.removeFirst().split(':') as List<String>
    String ga = "$g:$a"
    if (ga in mavenGAs || excluded.any { ga ==~ it }) continue   // Maven resolves it itself (kotlin-stdlib, ...)
    if (forced[ga]) v = forced[ga]
    else if (v ==~ /[\[(].*/) {                       // version range such as [19.0.0]
        def vs = versionsOf(g, a, v)
        if (!vs) throw new IllegalStateException("no version of $ga matches $v")
        v = vs.last()
    }
    if (chosen[ga] && new ComparableVersion(chosen[ga]) >= new ComparableVersion(v)) continue
    chosen[ga] = v
    try { fileOf(g, a, 'pom', v) } catch (Exception e) {
        throw new IllegalStateException("cannot resolve $ga:$v (versions served: ${versionsOf(g, a, '[0,)')})")
    }
    def descriptor = repoSystem.readArtifactDescriptor(repoSession,
            new ArtifactDescriptorRequest(new AetherArtifact(g, a, 'pom', v), repos, null))
    descriptor.dependencies.findAll { it.scope in ['compile', 'runtime', ''] && !it.optional }.each {
        queue << "${it.artifact.groupId}:${it.artifact.artifactId}:${it.artifact.version}".toString()
    }
}

// ---- 2. fetch, unpack, classpath ----
// framework attributes that Debian's framework-res.apk (API 29) knows
def fwAttrs = ['aapt', 'dump', 'resources', props['android.framework.res']].execute().text
        .findAll(/spec resource 0x\w+ android:attr\/(\w+)/) { it[1] } as Set
// rewrite a res/ folder (a copy) into what aapt 1 accepts: aapt 2 only features seen in AARs and apps
def sanitize = { File res ->
    if (!res.isDirectory()) return
    // resources for API 30+ use framework attrs/resources that API 29 lacks: drop them (Robolectric falls back)
    res.eachDir { d -> def m = d.name =~ /-v(\d+)(-|$)/; if (m.find() && (m.group(1) as int) > 29) d.deleteDir() }
    // aapt 1 has no res/navigation: compile graphs as res/xml and alias them as @navigation/<name>
    def navNames = [] as Set
    res.eachDirMatch(~/navigation(-.*)?/) { d ->
        File dest = new File(res, d.name.replaceFirst('navigation', 'xml'))
        dest.mkdirs()
        d.eachFile { f -> f.renameTo(new File(dest, f.name)); navNames << f.name.replaceFirst(/\.xml$/, '') }
        d.deleteDir()
    }
    if (navNames) {
        new File(res, 'values').mkdirs()
        new File(res, 'values/zz_navigation_aliases.xml').setText('<resources>\n' +
                navNames.collect { "  <item type=\"navigation\" name=\"$it\">@xml/$it</item>\n" }.join('') + '</resources>\n', 'UTF-8')
    }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8')
        String fixed = f.parentFile.name.startsWith('values')
                ? t.replaceAll(/<id(\s)/, '<item type="id"$1').replace('</id>', '</item>')   // <id name=".."/>
                   .replaceAll(/<attr\b[^>]*>/) { String tag ->                              // no format= on android: attrs
                       tag.contains('name="android:') ? tag.replaceAll(/\s+format="[^"]*"/, '') : tag }
                   .replaceAll(/<attr name="android:(\w+)"\s*\/>/) { all, n -> n in fwAttrs ? all : '' }   // e.g. android:lStar
                   .replaceAll(/(?s)<item name="android:(\w+)">.*?<\/item>/) { all, n -> n in fwAttrs ? all : '' }
                : t.replace('"@id/', '"@+id/')                              // ids used before the line defining them
                   .replaceAll(/\sandroid:(\w+)="[^"]*"/) { all, n -> n in fwAttrs ? all : '' }
        if (fixed != t) f.setText(fixed, 'UTF-8')
    }
}
def unpack = { String name, File aar ->
    File dir = new File(out, "aar/$name")
    if (!new File(dir, '.unpacked').exists()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                File f = new File(dir, e.name)
                if (e.directory) { f.mkdirs(); return }
                f.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { ins -> Files.copy(ins, f.toPath(), StandardCopyOption.REPLACE_EXISTING) }
            }
        }
        sanitize(new File(dir, 'res'))
        new File(dir, '.unpacked').text = ''
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def rTxt = new File(dir, 'R.txt')
    [name: name, dir: dir, manifest: manifest,
     pkg: (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1],
     hasR: rTxt.exists() && rTxt.length() > 0,
     jars: ([new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []))
             .findAll { it.exists() }]
}

def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def aars = []
def artifacts = new LinkedHashSet(project.artifacts)
def addJar = { String g, String a, String v, String classifier, File f ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, 'compile', 'jar', classifier, handler)
    art.file = f
    artifacts << art
}
def report = new StringBuilder()
chosen.each { ga, v ->
    def (g, a) = ga.split(':') as List<String>
    def pom = fileOf(g, a, 'pom', v).text
    def m = pom =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/
    String packaging = m.find() ? m.group(1) : 'jar'
    report << "$ga:$v ($packaging)\n"
    if (packaging == 'pom') return
    if (packaging == 'aar') {
        def info = unpack("$g-$a-$v", fileOf(g, a, 'aar', v))
        aars << info
        info.jars.eachWithIndex { File f, int i -> addJar(g, a, v, i == 0 ? null : "lib$i", f) }
    } else {
        addJar(g, a, v, null, fileOf(g, a, 'jar', v))
    }
}
// AARs that Maven resolved itself (e.g. robolectric -> androidx.test:monitor): use their classes.jar
artifacts.findAll { it.type == 'aar' }.each { art ->
    def info = unpack("${art.groupId}-${art.artifactId}-${art.version}", art.file)
    aars << info
    art.file = info.jars[0]
    art.artifactHandler = handler
    report << "${art.groupId}:${art.artifactId}:${art.version} (aar, from Maven, ${art.scope})\n"
}
project.resolvedArtifacts = artifacts
out.mkdirs()
new File(out, 'resolved.txt').text = report.toString()

// ---- 3. app resources (a sanitized copy) and merged assets ----
File appRes = new File(project.basedir, 'src/main/res')
File resOut = new File(out, 'res')
resOut.deleteDir(); resOut.mkdirs()
if (appRes.isDirectory()) appRes.eachDir { d ->
    File dest = new File(resOut, d.name)
    dest.mkdirs()
    d.eachFile { f -> Files.copy(f.toPath(), new File(dest, f.name).toPath()) }
}
sanitize(resOut)
File assets = new File(out, 'assets')
assets.deleteDir(); assets.mkdirs()
([new File(project.basedir, 'src/main/assets')] + aars.collect { new File(it.dir, 'assets') }).each { src ->
    if (src.isDirectory()) src.eachFileRecurse { f ->
        if (f.isFile()) {
            File t = new File(assets, src.toPath().relativize(f.toPath()).toString())
            if (!t.exists()) { t.parentFile.mkdirs(); Files.copy(f.toPath(), t.toPath()) }
        }
    }
}

// ---- 4. manifest merge (app first; library components appended, same-named ones merged) ----
final String ANDROID = 'http://schemas.android.com/apk/res/android'
def dbf = DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def doc = dbf.newDocumentBuilder().parse(new File(project.basedir, 'src/main/AndroidManifest.xml'))
def root = doc.documentElement
String appPkg = root.getAttribute('package')
def elements = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeType == 1 } }
def keyOf = { el -> el.nodeName + '|' + el.getAttributeNS(ANDROID, 'name') }
def application = elements(root).find { it.nodeName == 'application' }
if (!application) { application = doc.createElement('application'); root.appendChild(application) }
def mergeInto
mergeInto = { parent, incoming, String libPkg ->
    def existing = elements(parent).collectEntries { [(keyOf(it)): it] }
    incoming.each { el ->
        if (el.nodeName in ['uses-sdk', 'application']) return
        if (el.nodeName in ['activity', 'activity-alias', 'service', 'receiver', 'provider']) {
            String n = el.getAttributeNS(ANDROID, 'name')
            if (n.startsWith('.')) el.setAttributeNS(ANDROID, 'android:name', libPkg + n)
            else if (n && !n.contains('.')) el.setAttributeNS(ANDROID, 'android:name', libPkg + '.' + n)
        }
        def same = existing[keyOf(el)]
        if (same != null) {
            if (el.nodeName in ['activity', 'activity-alias', 'service', 'receiver', 'provider'])
                mergeInto(same, elements(el), libPkg)
        } else {
            def copy = doc.importNode(el, true)
            if (parent.is(root)) root.insertBefore(copy, application) else parent.appendChild(copy)
            existing[keyOf(copy)] = copy
        }
    }
}
aars.each { info ->
    def lib = dbf.newDocumentBuilder().parse(info.manifest).documentElement
    mergeInto(root, elements(lib), info.pkg)
    def libApp = elements(lib).find { it.nodeName == 'application' }
    if (libApp) mergeInto(application, elements(libApp), info.pkg)
}
def sw = new StringWriter()
def tf = TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(OutputKeys.INDENT, 'yes')
tf.transform(new DOMSource(doc), new StreamResult(sw))
File manifest = new File(out, 'AndroidManifest.xml')
manifest.text = sw.toString().replace('${applicationId}', appPkg).readLines().findAll { it.trim() }.join('\n') + '\n'

// ---- 5. aapt: R.java for app + library packages, and the binary resource apk ----
File gen = new File(target, 'generated-sources/r')
gen.deleteDir(); gen.mkdirs()
File apk = new File(out, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', manifest.path, '-I', props['android.framework.res'], '-J', gen.path, '-F', apk.path,
           '--output-text-symbols', out.path, '-A', assets.path, '-S', resOut.path]
aars.each { if (new File(it.dir, 'res').isDirectory()) cmd += ['-S', new File(it.dir, 'res').path] }
def proc = new ProcessBuilder(cmd*.toString()).redirectErrorStream(true).start()
String aaptOut = proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$aaptOut\ncommand: ${cmd.join(' ')}")
if (aaptOut.trim()) log.info(aaptOut.trim())
// library R classes: only the symbols in each library's R.txt, with the app's final ids (as AGP does)
def symbols = [:]
new File(out, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) symbols[m.group(2) + ' ' + m.group(3)] = [m.group(1), m.group(4)]
}
def byPkg = [:].withDefault { new LinkedHashSet<String>() }
aars.findAll { it.hasR && it.pkg != appPkg }.each { info ->
    new File(info.dir, 'R.txt').eachLine { l -> def p = l.split(' '); if (p.length > 2) byPkg[info.pkg] << p[1] + ' ' + p[2] }
}
def missing = []
byPkg.each { String pkg, Set<String> keys ->
    def java = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    keys.groupBy { it.split(' ')[0] }.each { cls, ks ->
        java << "  public static final class $cls {\n"
        ks.each { k ->
            def sym = symbols[k] ?: symbols[k.replace('_android_', '_')]   // X_android_lStar -> X_lStar (attr dropped above)
            if (sym == null) { missing << "${pkg}.R.${k.replace(' ', '.')}"; return }
            java << "    public static final ${sym[0]} ${k.split(' ')[1]} = ${sym[1]};\n"
        }
        java << "  }\n"
    }
    File rFile = new File(gen, pkg.replace('.', '/') + '/R.java')
    rFile.parentFile.mkdirs()
    rFile.text = java.append('}\n').toString()
}
if (missing) log.info("android: ${missing.size()} library R fields have no resource: ${missing.take(10)}")
// BuildConfig, as AGP generates it for a debug build
def appManifestRoot = dbf.newDocumentBuilder().parse(new File(project.basedir, 'src/main/AndroidManifest.xml')).documentElement
File bc = new File(gen, appPkg.replace('.', '/') + '/BuildConfig.java')
bc.text = """package $appPkg;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$appPkg";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${appManifestRoot.getAttributeNS(ANDROID, 'versionCode') ?: '1'};
  public static final String VERSION_NAME = "${appManifestRoot.getAttributeNS(ANDROID, 'versionName') ?: project.version}";
}
"""
project.addCompileSourceRoot(gen.path)

// ---- 6. Robolectric binary-resources config ----
File tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = """android_merged_manifest=${manifest.absolutePath}
android_merged_resources=${resOut.absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPkg}
"""
log.info("android: ${chosen.size()} resolved, ${aars.size()} AARs, R for ${byPkg.size() + 1} packages")
