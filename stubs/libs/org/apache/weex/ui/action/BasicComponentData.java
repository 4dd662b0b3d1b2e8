/* Stand-in for the Weex SDK component node data (renderer not available here). */
package org.apache.weex.ui.action;

public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;

    public BasicComponentData(String ref, String componentType) {
        mRef = ref;
        mComponentType = componentType;
    }
}
