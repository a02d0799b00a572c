// Stand-in for a deployment's script: the target directory is one .properties file per user under
// target/stub-directory/user/, keyed by login. Writes the values over what is stored.
import org.dalvavo.connector.core.base.utils.AttributeUtil

def login = AttributeUtil.getAttrVal(connectorObject.attributes, 'login')
if (!login?.trim()) throw new IllegalArgumentException('login is missing')
def file = new File("target/stub-directory/user/${login}.properties")
def stored = new Properties()
if (file.exists()) file.withInputStream { stored.load(it) }
connectorObject.attributes.each { stored.setProperty(it.name.trim(), AttributeUtil.getValue(it) ?: '') }
file.parentFile.mkdirs()
file.withOutputStream { stored.store(it, null) }
stored
