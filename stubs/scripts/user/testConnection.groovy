// Stand-in for a deployment's script: the target directory is the folder target/stub-directory/;
// the connection works when that folder can be made and written.
def folder = new File('target/stub-directory')
folder.mkdirs()
if (!folder.isDirectory() || !folder.canWrite()) throw new IllegalStateException("Cannot use ${folder.absolutePath}")
true
