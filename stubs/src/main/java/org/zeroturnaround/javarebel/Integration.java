// Stand-in for the host's Integration: keeps each processor under its class name and runs it when that class loads.
package org.zeroturnaround.javarebel;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Integration implements ClassFileTransformer {
  private final Map<String, ClassBytecodeProcessor> processors = new ConcurrentHashMap<>();

  public void addIntegrationProcessor(ClassLoader cl, String className, ClassBytecodeProcessor processor) {
    processors.put(className, processor);
  }

  public byte[] transform(ClassLoader cl, String className, Class<?> redefined, ProtectionDomain pd, byte[] bytecode) {
    ClassBytecodeProcessor processor = processors.get(className.replace('/', '.'));
    return processor == null ? null : processor.process(cl, className, bytecode);
  }
}
