// Stand-in for Icy's DataType (the host program).
package icy.type;

public enum DataType {
	DOUBLE
}
