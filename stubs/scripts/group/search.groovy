// Stand-in for a deployment's script: the stored attributes of the group with the given name, or
// of every group in target/stub-directory/group/ when no name is given.
import org.dalvavo.connector.core.base.utils.AttributeUtil

def load = { File file -> def stored = new Properties(); file.withInputStream { stored.load(it) }; stored }
def name = AttributeUtil.getAttrVal(connectorObject.attributes, 'name')
if (name) {
    def file = new File("target/stub-directory/group/${name}.properties")
    return file.exists() ? load(file) : null
}
(new File('target/stub-directory/group').listFiles() ?: []).collect(load)
