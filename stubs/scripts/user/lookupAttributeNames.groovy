// Stand-in for a deployment's script: the attribute names stored across the users' files under
// target/stub-directory/user/.
def names = new TreeSet<String>()
new File('target/stub-directory/user').listFiles()?.each { file ->
    def stored = new Properties()
    file.withInputStream { stored.load(it) }
    names.addAll(stored.stringPropertyNames())
}
names as List
