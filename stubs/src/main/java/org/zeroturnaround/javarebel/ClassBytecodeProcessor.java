// Stand-in for the host's processor type: turns the bytes of a loading class into new bytes.
package org.zeroturnaround.javarebel;

public interface ClassBytecodeProcessor {
  byte[] process(ClassLoader cl, String className, byte[] bytecode);
}
