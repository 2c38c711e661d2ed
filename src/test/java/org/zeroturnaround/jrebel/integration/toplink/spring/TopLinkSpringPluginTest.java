/*
 * Tests that the plug-in's proxies make a Spring session factory follow edits to sessions.xml.
 * Each test starts from a factory over a fresh temporary folder whose file names session "Session"
 * with user "scott". Tests then rewrite the file and check what new and held sessions report.
 * Other tests check when the plug-in enables itself, and that a failed build leaves no monitored
 * configuration open on the thread.
 */
package org.zeroturnaround.jrebel.integration.toplink.spring;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import oracle.toplink.sessions.DatabaseSession;
import oracle.toplink.sessions.Session;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.orm.toplink.SessionFactory;
import org.zeroturnaround.bundled.javassist.util.proxy.ProxyObject;
import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.integration.monitor.MonitoredResourceManager;

/** Runs under the host's stand-in agent with the TopLink plug-in's stand-in and this plug-in. */
public class TopLinkSpringPluginTest {
  /**
   * Static, so the count keeps rising across the test instances JUnit creates for each test; write
   * N stamps the file at N seconds, e.g. the second write gets 2000 ms.
   */
  private static int edits;

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private SessionFactory factory;

  private void write(String sessionName, String user) throws Exception {
    File file = new File(folder.getRoot(), "sessions.xml");
    Files.write(file.toPath(), ("<toplink-sessions><session><name>" + sessionName + "</name><login><user-name>" + user
        + "</user-name></login></session></toplink-sessions>").getBytes());
    // An explicit, always larger time means two writes within one second still differ, since the
    // monitor detects a change only by comparing last-modified times.
    file.setLastModified(++edits * 1000L);
  }

  @Before
  public void createFactory() throws Exception {
    write("Session", "scott");
    // Created after the file exists, because building the configuration reads sessions.xml and
    // records its time.
    factory = Example.localSessionFactory(folder.getRoot()).createSessionFactory();
  }

  @Test
  public void enabledOnlyWithSpringAndTopLinkPlugin() {
    ClassLoader cl = getClass().getClassLoader();
    ClassResourceSource classes = name -> cl.getResource(name.replace('.', '/') + ".class");
    TopLinkSpringPlugin plugin = new TopLinkSpringPlugin();
    assertTrue(plugin.checkDependencies(cl, classes));
    // A source that finds no class, and a loader with no URLs and no parent, must each disable the
    // plug-in.
    assertFalse(plugin.checkDependencies(cl, name -> null));
    assertFalse(plugin.checkDependencies(new URLClassLoader(new URL[0], null), classes));
  }

  @Test
  public void factoryAndSessionsAreProxied() {
    // The cast throws if the factory is not a javassist proxy.
    assertTrue(((ProxyObject) factory).getHandler() instanceof SessionFactoryMethodHandler);
    Session session = factory.createSession();
    assertTrue(((ProxyObject) session).getHandler() instanceof ReloadingMethodHandler);
    assertEquals("scott", session.getLogin().getUserName());
  }

  @Test
  public void editRebuildsOnNextCreate() throws Exception {
    // With no edit, repeated creates give sessions sharing one login, so nothing was rebuilt.
    assertSame(factory.createSession().getLogin(), factory.createSession().getLogin());
    write("Session", "tiger");
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // The rebuild is reported by printing "Reconfiguring", so the console is captured; the finally
    // block restores it even when the assertion fails.
    System.setOut(new PrintStream(printed, true));
    try {
      assertEquals("tiger", factory.createSession().getLogin().getUserName());
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("Reconfiguring"));
  }

  @Test
  public void heldSessionFollowsEditsAndKeepsItsTargetOnFailure() throws Exception {
    Session held = factory.createSession();
    // The hash is kept to show the held proxy stays the same object while its calls reach the
    // rebuilt session.
    int hash = held.hashCode();
    write("Session", "tiger");
    assertEquals(hash, held.hashCode());
    assertEquals("tiger", held.getLogin().getUserName());
    // This file has no "Session", so the rebuild fails and the held session keeps its last good
    // target.
    write("Other", "lion");
    assertEquals("tiger", held.getLogin().getUserName());
  }

  @Test
  public void closeReachesCurrentFactory() throws Exception {
    DatabaseSession old = (DatabaseSession) factory.createSession();
    write("Session", "tiger");
    DatabaseSession current = (DatabaseSession) factory.createSession();
    // Closing reaches only the factory built after the edit, so the earlier session stays
    // connected.
    factory.close();
    assertTrue(old.isConnected());
    assertFalse(current.isConnected());
  }

  @Test
  public void missingSessionThrowsAndLeavesNoConfOpen() throws Exception {
    // With no session named "Session", creation throws; a null configuration afterwards shows the
    // failed build was still ended.
    write("Other", "scott");
    try {
      Example.localSessionFactory(folder.getRoot()).createSessionFactory();
      fail();
    } catch (IllegalStateException expected) {
      assertNull(MonitoredResourceManager.getConf());
    }
  }
}
