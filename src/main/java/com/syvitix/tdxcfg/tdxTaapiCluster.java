/*
 * Holds one taapi cluster: its ID, name, default host, balance flag and hosts. GetNewTaapiHost
 * appends each new host to the list before returning it for the caller to fill.
 */
package com.syvitix.tdxcfg;

import java.util.ArrayList;

public class tdxTaapiCluster {
    public String mstrID;
    public String mstrName;
    public String mstrDefHost;
    public boolean mbBalance;
    public ArrayList<tdxTaapiHost> mHostList;

    public class tdxTaapiHost {
        public String mstrID = "";
        public String mstrName = "";
        public String mstrAddr = "";
        public String mstrPort = "";
        public String mstrCN = "";
        public String mstrWeightFactor = "";

        public tdxTaapiHost() {
        }
    }

    public tdxTaapiCluster() {
        mstrID = "";
        mstrName = "";
        mstrDefHost = "";
        // Balancing is on unless the loader's XML or JSON data turns it off.
        mbBalance = true;
        mHostList = new ArrayList<tdxTaapiHost>();
    }

    public tdxTaapiHost GetNewTaapiHost() {
        tdxTaapiHost temHost = new tdxTaapiHost();
        mHostList.add(temHost);
        return temHost;
    }
}
