// Stand-in for a deployment's script: removes the group's file from target/stub-directory/group/.
import org.dalvavo.connector.core.base.utils.AttributeUtil

def name = AttributeUtil.getAttrVal(connectorObject.attributes, 'name')
if (!new File("target/stub-directory/group/${name}.properties").delete()) throw new IllegalArgumentException("No such group: ${name}")
true
