package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Tree node with a name, a text value, attributes and child nodes.
 */
public final class XmlNode {
  /** Node tag name in lowercase. */
  private String name;
  /** Parent node, or null for top level. */
  private XmlNode parent;
  /** Child node list, created lazily. */
  private Vector children;
  /** Attribute map for this node. */
  private Hashtable attributes;
  /** Text value assigned to this node. */
  private String value;

  /**
   * Creates an uninitialized node shell.
   */
  public XmlNode() {
    name = null;
  }

  /**
   * Creates a node by name and links it into the supplied parent.
   *
   * @param nodeName tag name
   * @param parentNode parent node, or null for root
   */
  public XmlNode(final String nodeName, final XmlNode parentNode) {
    name = null;

    if (nodeName != null) {
      name = nodeName.toLowerCase();
    }

    parent = parentNode;

    // If the parent exists, add this node as a child
    // of the parent node:
    if (parent != null) {
      if (parent.children == null) {
        parent.children = new Vector();
      }

      parent.children.addElement(this);
      parent.children.trimToSize();
    }
  }

  /**
   * Returns number of child nodes.
   *
   * @return child count
   */
  public final int getChildCount() {
    if (children == null) {
      return 0;
    }

    return children.size();
  }

  /**
   * Returns child node by index.
   *
   * @param index child index
   * @return child node, or null if none
   */
  public final XmlNode getChild(final int index) {
    if (children == null) {
      return null;
    }

    return (XmlNode) children.elementAt(index);
  }

  /**
   * Finds a child node by its {@code id} attribute.
   *
   * @param id expected id value
   * @return matching child node, or null if not found
   */
  public final XmlNode findChildById(final String id) {
    XmlNode result = null;
    XmlNode node = null;

    // If this element doesn't have children,
    // it's not going to return anything:
    if (hasNoChildren() || id == null) {
      return null;
    }

    // Loop through all of the children:
    for (int i = 0; i < getChildCount(); i++) {
      // Get the child node at the current position:
      node = getChild(i);

      // If the "id" attribute is defined and has the
      // value that we're looking for:
      if (node.getAttribute("id") != null
          && node.getAttribute("id").equals(id)) {

        // Set the result to be the current node:
        result = node;
        break;
      }

    }

    return result;
  }

  /**
   * Returns children whose tag name equals {@code childName}.
   *
   * @param childName child tag name
   * @return child array, or null if none found
   */
  public final XmlNode[] getChildrenByName(final String childName) {
    if (childName == null) {
      return null;
    }

    XmlNode[] results = null;
    Vector intermediate = new Vector();

    for (int i = 0; i < getChildCount(); i++) {
      XmlNode node = getChild(i);

      if (node.name != null && node.name.equals(childName.toLowerCase())) {
        intermediate.addElement(node);
      }
    }

    if (intermediate.size() > 0) {
      results = new XmlNode[intermediate.size()];
      intermediate.copyInto(results);
    }

    return results;
  }

  /**
   * Returns parent node, or null for roots.
   *
   * @return parent node
   */
  public final XmlNode getParent() {
    return parent;
  }

  /**
   * Indicates whether this node has no child nodes.
   *
   * @return true when childless
   */
  public final boolean hasNoChildren() {
    if (children == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns an attribute value.
   *
   * @param key attribute key
   * @return attribute value, or null
   */
  public final String getAttribute(final String key) {
    if (key == null
        || attributes == null
        || !attributes.containsKey(key.toLowerCase())) {
      return null;
    }

    return (String) attributes.get(key.toLowerCase());
  }

  /**
   * Sets an attribute value.
   *
   * @param key attribute key
   * @param value attribute value
   */
  public final void setAttribute(final String key, final String value) {
    if (key == null || value == null) {
      return;
    }

    if (attributes == null) {
      attributes = new Hashtable();
    }

    attributes.put(key.toLowerCase(), value);
  }

  /**
   * Returns node name.
   *
   * @return tag name
   */
  public final String getName() {
    return name;
  }

  /**
   * Returns text value for this node.
   *
   * @return node text value
   */
  public final String getValue() {
    return value;
  }

  /**
   * Sets text value for this node.
   *
   * @param nodeValue node value
   */
  public final void setValue(final String nodeValue) {
    this.value = nodeValue;
  }

  /**
   * Debug representation for logging.
   *
   * @return debug text
   */
  public final String toString() {
    return "name=" + name + ",value=" + value + ",children="
        + getChildCount() + "";
  }
}
