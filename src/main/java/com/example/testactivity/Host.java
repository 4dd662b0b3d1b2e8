/*
 * Holds one server entry as plain strings. Each field is set and read as-is through its accessor
 * pair, with no parsing or checks, so port and weightFactor stay text and any field never set
 * stays null.
 */
package com.example.testactivity;

/**
 * One server entry of the taapi XML (attributes of a Host tag and the ID of its Cluster).
 */
public class Host {
	/**
	 * ID of the enclosing Cluster element, not of the host itself.
	 */
	private String clusterId;
	private String id;
	private String name;
	private String addr;
	private String port;
	private String cn;
	private String weightFactor;

	public String getClusterId() { return clusterId; }
	public void setClusterId(String clusterId) { this.clusterId = clusterId; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAddr() { return addr; }
	public void setAddr(String addr) { this.addr = addr; }
	public String getPort() { return port; }
	public void setPort(String port) { this.port = port; }
	public String getCn() { return cn; }
	public void setCn(String cn) { this.cn = cn; }
	public String getWeightFactor() { return weightFactor; }
	public void setWeightFactor(String weightFactor) { this.weightFactor = weightFactor; }
}
