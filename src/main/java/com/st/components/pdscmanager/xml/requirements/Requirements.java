package com.st.components.pdscmanager.xml.requirements;

import com.st.components.pdscmanager.xml.PdscXmlConstants;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class to facilitate the <b>requirements</b> parameters
 */
public class Requirements implements PdscXmlConstants {
    
    // languages list
    private List<Language> languagesList = new ArrayList<Language>();
    
    //List of compilers
    private List<Compiler> compilersList = new ArrayList<Compiler>();
   
    // List of Packages
    private List<Package> packagesList = new ArrayList<Package>();
 
    /**
     * Default constructor
     */
    public Requirements() {
    	clearParameters();
    };
    
    /**
     * Extracts the data from the node argument and populate parameters accordingly.
     * Only compliant compilers, packages and languages are kept.
     *
     * @param   requirementsNode    the node containing the requirements' description
     */
    public Requirements(Node requirementsNode) {
    	// Clear internal memory allocation
    	clearParameters();
    	// A node with any other name leaves all three lists empty. This class keeps no compliance
    	// flag of its own.
    	String nodeName = requirementsNode.getNodeName();

        if ( nodeName.equals("requirements")) {
            NodeList subNodeList = requirementsNode.getChildNodes();
            // Child nodes can include text and comment nodes. Only children named compilers,
            // packages or languages are read, and others are ignored. Repeated sections of the
            // same kind append to the same list.
            for(int count = 0; count < subNodeList.getLength(); count++) {
                Node subNode = subNodeList.item(count);
                String subNodeName = subNode.getNodeName();
                
                if (subNodeName.equals("compilers")){
                    parseCompilers(subNode);
                }
                else if (subNodeName.equals("packages")){
                    parsePackages(subNode);
                }
                else if (subNodeName.equals("languages")){
                    parseLanguages(subNode);
                }
            }
        } 
    }

    /**
     * Parse the node and search the requirements compilers section to find all 
     * the compilers descriptions.
     * @param   compilersNode    the node containing the requirements'
     * compilers description
     */
    private void parseCompilers(Node compilersNode) {
        NodeList subNodeList = compilersNode.getChildNodes();

        for(int count = 0; count < subNodeList.getLength(); count++) {
            Node subNode = subNodeList.item(count);
            if (subNode.getNodeName().equals("compiler")){
                // A compiler that is not compliant is dropped without notice, so the list only
                // holds entries with a non-empty name and version.
                Compiler compiler = new Compiler(subNode);
                // if it is compliant add it to the list
                if (compiler.isCompliant())
                    compilersList.add(compiler);
            }
        }
    }

    /**
     * Creates the <b>requirements</b> node to be added in the <b>package</b> section, 
     * followed by the <b>languages</b>, 
     * <b>compilers</b> and <b>packages</b> sub-sections (if not empty).
     * @param   document    the document where to add the node
     * @return  the newly created node, or null if there is no sub-section
     */
    public Node addNode(Document document) {
        Node node = null;
        boolean hasChild = false;
        Element nodeElement = document.createElement("requirements");
      
        // Sub-sections are always written in the order languages, compilers, packages, whatever
        // order they had when parsed. An empty list writes no sub-section.
        if (languagesList.size() > 0) {
            // if languages subsection, update flag
            Node subNode = addLanguages(document);
            nodeElement.appendChild(subNode);
            hasChild = true;
        }
        if (compilersList.size() > 0) {
            // if compilers subsection, update flag
            Node subNode = addCompilers(document);
            nodeElement.appendChild(subNode);
            hasChild = true;
        }
        if (packagesList.size() > 0) {
            // if packages subsection, update flag
            Node subNode = addPackages(document);
            nodeElement.appendChild(subNode);
            hasChild = true;
        }
        // the requirements tag is returned only if it has at least one sub-section
        if (nodeElement.hasChildNodes()) {
            node = nodeElement;
        }
        
        return node;
    }

    /**
     * Creates the <b>languages</b> node to be added in the <b>requirements</b> section.
     * @param   document    the document where to add the node
     * @return  the newly created node
     */
    private Node addLanguages(Document document){
        Element nodeElement = document.createElement("languages");

        for (Language language : languagesList) {
            // Each child element comes from the item's own addNode, in list order.
            nodeElement.appendChild(language.addNode(document));
        }
    
        return nodeElement;
    }
    
    /**
     * Creates the <b>compilers</b> node to be added in the <b>requirements</b> section.
     * @param   document    the document where to add the node
     * @return  the newly created node
     */
    private Node addCompilers(Document document){
        Element nodeElement = document.createElement("compilers");

        for (Compiler compiler : compilersList) {
            // Compilers are written in list order, including any added through setCompilerList or
            // addToCompilerList without a compliance check.
            nodeElement.appendChild(compiler.addNode(document));
        }
    
        return nodeElement;
    }
        
    /**
     * Creates the <b>packages</b> node to be added in the <b>requirements</b> section.
     * @param   document    the document where to add the node
     * @return  the newly created node
     */
    private Node addPackages(Document document){
        Element nodeElement = document.createElement("packages");

        for (Package pack : packagesList) {
            nodeElement.appendChild(pack.addNode(document));
        }
    
        return nodeElement;
    }
    
    /**
     * Parse the node and search the requirements packages section to find all 
     * the packages descriptions.
     * @param   packagesNode    the node containing the requirements' packages description
     */
    private void parsePackages(Node packagesNode) {
        NodeList subNodeList = packagesNode.getChildNodes();
        // Create a packages list
        for(int count = 0; count < subNodeList.getLength(); count++) {
            Node subNode = subNodeList.item(count);
            // Only compliant packages are kept, meaning a non-empty vendor and name. The version
            // range may be empty.
            if (subNode.getNodeName().equals("package")){
                Package pack = new Package(subNode);
                // if it is compliant add it to the list
                if (pack.isCompliant())
                    packagesList.add(pack);
            }
        }
    }

    /**
     * Parse the node and search the requirements languages section to find all 
     * the languages descriptions.
     * @param   languagesNode    the node containing the requirements' languages description
     */
    private void parseLanguages(Node languagesNode) {
        NodeList subNodeList = languagesNode.getChildNodes();
        // Create a languages list
        for(int count = 0; count < subNodeList.getLength(); count++) {
            Node subNode = subNodeList.item(count);
            if (subNode.getNodeName().equals("language")){
                // Languages with an empty name or version are skipped.
                Language language = new Language(subNode);
                // if it is compliant add it to the list
                if (language.isCompliant())
                    languagesList.add(language);
            }
        }
    }
    
    /**
     * Sets the compilers list
     * @param compList
     */
    public void setCompilerList(List<Compiler> compList) {
       // The given list itself becomes the internal list, so later changes made by the caller show
       // up here and the other way round. It must not be null, since addNode calls size on it.
       compilersList = compList;     
    }
    
    /**
     * Update the compilers list with new compilers
     * @param compList
     */
    public void addToCompilerList(List<Compiler> compList) {
        // Entries are appended as given, with no compliance or duplicate check.
        compilersList.addAll(compList);     
    }
    
    /**
     * Retrieve the package list from a packs requirements
     * @return  the list of the packages 
     */
    public List<Package> getPackagesList() {
        // The internal list is returned, not a copy, so changes to it affect what addNode writes.
        return packagesList;
    }
    
    /**
     * Retrieve the language list from a packs requirements
     * @return  the list of the languages 
     */
    public List<Language> getLanguagesList() {
        return languagesList;
    }
    /**
     * Retrieve the compilers list from a packs requirements
     * @return  the list of the compilers 
     */
    public List<Compiler> getCompilersList() {
        return compilersList;
    }
    /**
     * Private function for clearing internal parameters
     */
    private void clearParameters() {
    	// The lists already exist when this runs, because field initialisers run before the
    	// constructor body.
    	packagesList.clear();
    	compilersList.clear();
    	languagesList.clear();
    }
}
