package com.st.components.pdscmanager.xml;

/**
 * The common type of the classes that read and write parts of a <b>.pdsc</b> description.
 */
public interface PdscXmlConstants {
}
