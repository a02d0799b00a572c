// Stand-in for a deployment's script: the stored attributes of the user with the given login, or
// of every user in target/stub-directory/user/ when no login is given.
import org.dalvavo.connector.core.base.utils.AttributeUtil

def load = { File file -> def stored = new Properties(); file.withInputStream { stored.load(it) }; stored }
def login = AttributeUtil.getAttrVal(connectorObject.attributes, 'login')
if (login) {
    def file = new File("target/stub-directory/user/${login}.properties")
    return file.exists() ? load(file) : null
}
(new File('target/stub-directory/user').listFiles() ?: []).collect(load)
