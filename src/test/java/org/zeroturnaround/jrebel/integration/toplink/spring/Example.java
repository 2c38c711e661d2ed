/*
 * The start: Spring's LocalSessionFactory over the sessions.xml in the folder given. For each line
 * read, prints the user name of the session held since the start and of a session newly created.
 */
package org.zeroturnaround.jrebel.integration.toplink.spring;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import oracle.toplink.sessions.Session;
import org.springframework.orm.toplink.LocalSessionFactory;
import org.springframework.orm.toplink.SessionFactory;

public class Example {
  static LocalSessionFactory localSessionFactory(File folder) throws Exception {
    LocalSessionFactory factory = new LocalSessionFactory();
    factory.setConfigLocation("sessions.xml");
    factory.setSessionName("Session");
    factory.setSessionClassLoader(new URLClassLoader(new URL[] {folder.toURI().toURL()}));
    return factory;
  }

  public static void main(String[] args) throws Exception {
    SessionFactory factory = localSessionFactory(new File(args[0])).createSessionFactory();
    Session held = factory.createSession();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    while (in.readLine() != null) {
      System.out.println("held session: " + held.getLogin().getUserName()
          + ", new session: " + factory.createSession().getLogin().getUserName());
    }
    factory.close();
  }
}
