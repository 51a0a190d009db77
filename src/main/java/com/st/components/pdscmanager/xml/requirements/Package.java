package com.st.components.pdscmanager.xml.requirements;

import com.st.components.pdscmanager.xml.PdscXmlConstants;
import com.vdurmont.semver4j.Semver;
import com.vdurmont.semver4j.SemverException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A class to facilitate the <b>package</b> parameter
 */
public class Package implements PdscXmlConstants {
    
    /**
    * Default smallest package version number
    */
    private static final String  PACKAGE_DEFAULT_MIN_VERSION  = "0.0.0";
    
    /**
    * Default highest package version number
    */
    private static final String  PACKAGE_DEFAULT_MAX_VERSION  = "9999.99999.9999";

    /**
     * Smallest Version
     */
    private Semver  semVersionMin   = null;

    /**
     * Highest Version
     */
    private Semver  semVersionMax   = null;

    /**
     * Name of the vendor
     */
    private String  vendor          = "";

    /**
     * Name of the package
     */
    private String  name            = "";

    /**
     * Version (range) of the package
     */
    private String  versionRange    = "";
    
    /**
     * Boolean of compliant parser (check for mandatory attributes)
     */
    private boolean isCompliant     = true;
    
    /**
     * Creates a parameter with the values argument.
     * @param   vendor   the vendor of the package
     * @param   name     the name of the package
     * @param   versionRange     the version (range) of the package
     */
    public Package(String vendor, String name, String versionRange) {
        setVendor(vendor);
        setName(name);
        // setVersionRange must run in every constructor that builds a usable package. It is what
        // fills semVersionMin and semVersionMax, which isVersionResolved compares against.
        setVersionRange(versionRange);
    };

    /**
     * Creates a parameter with the values argument.
     * @param   vendor   the vendor of the package
     * @param   name     the name of the package
     */
    public Package(String vendor, String name) {
        // An empty range means no bounds are given. Each bound then comes from its parse fallback,
        // or from the defaults when it cannot be parsed.
        this(vendor, name, "");
    }

    /**
     * Creates a parameter with values from the argument.
     * @param   pack package
     */
    public Package(Package pack) {
        // Compliance is recomputed by the setters from the copied vendor and name rather than
        // copied.
        this(pack.getVendor(), pack.getName(), pack.getVersionRange());
    };
    
    /**
     * Extracts the data from the node argument and populate parameters accordingly.
     * Missing or empty mandatory attributes mark the parameter as not compliant.
     *
     * @param   packageNode     the node containing the packages' description
     */
    public Package(Node packageNode) {
        String nodeName = packageNode.getNodeName();

        if ( nodeName.equals("package")) {
            // check attributes
            NamedNodeMap nodeMap = packageNode.getAttributes();
            if (nodeMap.getNamedItem("vendor") != null)
                setVendor(nodeMap.getNamedItem("vendor").getNodeValue());
            else
                isCompliant = false;
            if (nodeMap.getNamedItem("name") != null)
                setName(nodeMap.getNamedItem("name").getNodeValue());
            else
                isCompliant = false;
            // The no-attribute branch still calls setVersionRange, so the Semver bounds are always
            // initialised for a package node.
            if (nodeMap.getNamedItem("version") != null)
                setVersionRange(nodeMap.getNamedItem("version").getNodeValue());
            else
                setVersionRange("");   
        } else {
            isCompliant = false;
        }
    }

    /**
     * Creates the <b>package</b> node to be added in the <b>requirements</b> section.
     * @param   document    the document where to add the node
     * @return  the newly created node
     */
    public Node addNode(Document document) {
        Element nodeElement = document.createElement("package");
        nodeElement.setAttribute("vendor", getVendor());
        nodeElement.setAttribute("name", getName());
        // The version attribute is omitted when the range is empty. This matches parsing, where a
        // missing attribute gives an empty range.
        if (!getVersionRange().isEmpty())
            nodeElement.setAttribute("version", getVersionRange());
        return nodeElement;
    }
    
    /**
     * Sets the vendor name. 
     * @param   vendor    the vendor name
     */
    public void setVendor(String vendor){
        this.vendor = vendor;
        // The flag is cleared for good by one empty vendor; a later non-empty value does not
        // restore it. The vendor must not be null.
        isCompliant &= !vendor.isEmpty();
    }

    /**
     * Returns the vendor name
     * @return  the vendor name
     */
    public String getVendor(){
        return vendor;
    }

    /**
     * Sets the package name. 
     * @param   name    the package name
     */
    public void setName(String name){
        this.name = name;
        // Same one-way rule as the vendor. The name must not be null.
        isCompliant &= !name.isEmpty();
    }

    /**
     * Returns the package name
     * @return  the package name
     */
    public String getName(){
        return name;
    }

    /**
     * Sets the version (range). 
     * If null argument, emptiness is set; then minimum and maximum versions are calculated
     * @param   versionRange    the version (range)
     */
    public void setVersionRange(String versionRange){
        // A null range is stored as an empty string, so getVersionRange never returns null.
        if (versionRange != null) {
            this.versionRange = versionRange;
        } else {
            this.versionRange = "";
        }
        
        // The range must be stored before these two calls, because both bounds are read back from
        // it.
        setSemVersionMin(getMininumVersion());
        setSemVersionMax(getMaxinumVersion());
    }

    /**
     * Returns the version (range)
     * @return  the package version (range)
     */
    public String getVersionRange(){
        return versionRange;
    }

    /**
     * Extract and Returns the smallest version of the version (range) if exist.
     * In case of empty version (range), the return is empty.
     * In case of non empty version (range), if not lower range specified, 
     * it return the version itself.
     * @return  the smallest version or the version or an empty string
     */
    public String getMininumVersion(){
        String minVersion;
        String vr = getVersionRange();
        
        if (vr.isEmpty()) {
            minVersion = "";
        }
        else {
            String[] versions;
            // With limit 2 only the first colon splits. "1.0.0:2.0.0" gives min "1.0.0"; "1.0.0"
            // alone gives min "1.0.0"; ":2.0.0" gives an empty min.
            versions = vr.split("\\:", 2);
            
            if (versions.length > 1)
                minVersion = versions[0];
            else
                minVersion = vr;
        }
        
        return minVersion;
    }

    /**
     * Extract and Returns the maximum version of the version (range) if exist.
     * In case of empty version (range), the return is empty.
     * In case of non empty version (range), if no higher range specified, return empty.
     * @return  the maximum version or an empty string
     */
    public String getMaxinumVersion(){
        String maxVersion;
        String vr = getVersionRange();
        
        if (vr.isEmpty()) {
            maxVersion = "";
        }
        else {
            String[] versions;
            // "1.0.0:2.0.0" gives max "2.0.0". "1.0.0" and "1.0.0:" both give an empty max, and
            // "1:2:3" gives max "2:3".
            versions = vr.split("\\:", 2);
            
            if (versions.length > 1)
                maxVersion = versions[1];
            else
                maxVersion = "";
        }

        return maxVersion;
    }

    /**
    * Check the parser compliance
    *
    * Assert the right behaviour of the parser
    *
    * @return <b>true</b> if the parser found all the mandatory parameter / <b>false</b> if not
    */
    public boolean isCompliant() {
       return isCompliant;
    }

    /**
     * Parse a pack definition to check if the package is resolve by the definition
     * @param packVendor
     * @param packName
     * @param packVersion
     * @return <b>true</b> if the packVendor, packName, match
     * and the packVersion is not greater than version max
     * and not lower than version min
     * <b>false</b> else
     */
    public boolean isResolvedBy (String packVendor, String packName, 
            String packVersion) {
        // Vendor and name must match exactly, case included. packVendor and packName must not be
        // null.
        boolean resolved = packVendor.equals(getVendor());
        resolved = resolved && packName.equals(getName());
        resolved = resolved && isVersionResolved(packVersion);

        return resolved;
    }
    
    /**
     * create a semantic Version of the version and compare the value with the min and max
     * @param version
     * @return <b>true</b> if version is between min and max, <b>false</b> otherwise
     */
    private boolean isVersionResolved(String version) {
        boolean resolved = false;
        Semver checkVersion;
        
        try {
            // A candidate version that cannot be parsed is compared as 0.0.0. It therefore only
            // resolves when the lower bound is 0.0.0. For example, with the range "1.0.0:2.0.0" an
            // unparsable candidate is rejected.
            checkVersion = new Semver(version);
        }
        catch(SemverException ex) {
            checkVersion = new Semver(PACKAGE_DEFAULT_MIN_VERSION);
        }
        
        // Both bounds are inclusive. With "1.0.0:2.0.0", both 1.0.0 and 2.0.0 resolve and 2.0.1
        // does not.
        if (
           !checkVersion.isLowerThan(semVersionMin) && 
           !checkVersion.isGreaterThan(semVersionMax)) {
            resolved = true;
        }
        
        return resolved;
    }
    
    /**
     * From the min version of the range create the semantic version for later comparison
     * @param versionMin
     */
    private void setSemVersionMin(String versionMin) {
        try {
            semVersionMin = new Semver(versionMin);
        }
        catch(SemverException ex) {
            // An unparsable lower bound becomes 0.0.0, so the range has no effective lower limit.
            semVersionMin = new Semver(PACKAGE_DEFAULT_MIN_VERSION);
        }
    }
    
    /**
     * From the max version of the range create the semantic version for later comparison
     * @param versionMax
     */
    private void setSemVersionMax(String versionMax) {
        try {
            semVersionMax = new Semver(versionMax);
        }
        catch(SemverException ex) {
            // An upper bound that cannot be parsed falls back to the large default, which leaves
            // the range effectively open above.
            semVersionMax = new Semver(PACKAGE_DEFAULT_MAX_VERSION); // just out of bound         
        }
    }
}
