// Stand-in for a deployment's script: marks the user no longer suspended
// in the user's file under target/stub-directory/user/.
import org.dalvavo.connector.core.base.utils.AttributeUtil

def login = AttributeUtil.getAttrVal(connectorObject.attributes, 'login')
def file = new File("target/stub-directory/user/${login}.properties")
if (!file.exists()) throw new IllegalArgumentException("No such user: ${login}")
def stored = new Properties()
file.withInputStream { stored.load(it) }
stored.setProperty('suspended', 'false')
file.withOutputStream { stored.store(it, null) }
true
