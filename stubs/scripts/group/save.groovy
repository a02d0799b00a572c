// Stand-in for a deployment's script: the target directory is one .properties file per group under
// target/stub-directory/group/, keyed by name. Writes the values over what is stored.
import org.dalvavo.connector.core.base.utils.AttributeUtil

def name = AttributeUtil.getAttrVal(connectorObject.attributes, 'name')
if (!name?.trim()) throw new IllegalArgumentException('name is missing')
def file = new File("target/stub-directory/group/${name}.properties")
def stored = new Properties()
if (file.exists()) file.withInputStream { stored.load(it) }
connectorObject.attributes.each { stored.setProperty(it.name.trim(), AttributeUtil.getValue(it) ?: '') }
file.parentFile.mkdirs()
file.withOutputStream { stored.store(it, null) }
stored
