// Stand-in for a deployment's script: removes the user's file from target/stub-directory/user/.
import org.dalvavo.connector.core.base.utils.AttributeUtil

def login = AttributeUtil.getAttrVal(connectorObject.attributes, 'login')
if (!new File("target/stub-directory/user/${login}.properties").delete()) throw new IllegalArgumentException("No such user: ${login}")
true
