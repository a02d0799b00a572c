// Stand-in for a deployment's script: accepts the login only when the given password equals the
// one stored in the user's file under target/stub-directory/user/.
import org.dalvavo.connector.core.base.utils.AttributeUtil

def login = AttributeUtil.getAttrVal(connectorObject.attributes, 'login')
def password = AttributeUtil.getAttrVal(connectorObject.attributes, 'password')
def file = new File("target/stub-directory/user/${login}.properties")
def stored = new Properties()
if (file.exists()) file.withInputStream { stored.load(it) }
if (password == null || password != stored.getProperty('password')) throw new IllegalArgumentException("Wrong login or password for ${login}")
true
