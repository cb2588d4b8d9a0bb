/*
 * Tests that build WebPN objects through the WebPNBuilder singleton and check farm lookup,
 * configuration error messages, engine sharing between two PNs, builder properties, and token
 * validation and password changes under the default and PRIMARY_FARM auth modes. Most tests load
 * stubs/webpn.conf; others write short configurations into temporary files through conf, usually
 * adding STAND_IN so farms use the stub farm class.
 */
package com.pelvaro.wing.webpn;

import static org.junit.Assert.*;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.AccessTokenValidator;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.config.Configuration;
import com.pelvaro.wing.config.ConfigurationException;
import com.pelvaro.wing.types.MultiFarmAuthMode;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebPNTest {
  /**
   * Resolved against the working directory; the tests expect it to configure farms Sales and
   * Engineering, in that order.
   */
  static final String CONF = "stubs/webpn.conf";
  /**
   * Appended to temporary configurations so that only the key under test differs.
   */
  static final String STAND_IN = "MPSSource=com.pelvaro.stubs.StandInFarm\n";
  static final StaticEnvironmentAdaptor ENV = new StaticEnvironmentAdaptor() {};
  /**
   * The tests expect this user and password to be accepted at both configured farms.
   */
  static final AccessToken ALICE = new AccessToken("alice", "wonderland");

  /**
   * JUnit gives each test a fresh folder and deletes it afterwards, so temporary configurations
   * never leak between tests.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static WebPN pn(String conf) throws Exception {
    return WebPNBuilder.getInstance().createWebPN(new Configuration(conf), ENV);
  }

  /** @return The path of a new configuration file holding text. */
  static String conf(TemporaryFolder tmp, String text) throws Exception {
    File file = tmp.newFile();
    // Overwrites the empty file that newFile created.
    Files.write(file.toPath(), text.getBytes("UTF-8"));
    return file.getPath();
  }

  /**
   * Passes only when validation throws AccessTokenException. Any other exception propagates and
   * fails the test, and the AssertionError from fail is not caught here.
   */
  static void assertRefused(AccessTokenValidator validator, AccessToken token) throws Exception {
    try {
      validator.validateAccessToken(token);
      fail("token accepted");
    } catch (AccessTokenException expected) {
    }
  }

  @Test public void buildsPNOverConfiguredFarms() throws Exception {
    WebPN pn = pn(CONF);
    MPSFarm[] farms = pn.getMPSFarms();
    // Farms must come back in configuration order, and getMPSFarm must return the same instance as
    // the array or null for an unknown name.
    assertEquals(2, farms.length);
    assertEquals("Sales", farms[0].getName());
    assertEquals("Engineering", farms[1].getName());
    assertSame(farms[0], pn.getMPSFarm("Sales"));
    assertNull(pn.getMPSFarm("Marketing"));
  }

  /**
   * Bad configurations cover a missing Farms key, an MPSSource class that does not exist and a
   * listed farm without its Address key; a missing file fails in the Configuration constructor,
   * before any builder is involved.
   */
  @Test public void configurationErrorsNameWhatIsWrong() throws Exception {
    assertConfigError(STAND_IN, "Farms");
    assertConfigError("Farms=A\nMPSSource=no.Such\nFarm.A.Address=a\n", "no.Such");
    assertConfigError("Farms=A\n" + STAND_IN, "Farm.A.Address");
    try {
      new Configuration("no/such.conf");
      fail();
    } catch (ConfigurationException expected) {
    }
  }

  private void assertConfigError(String text, String named) throws Exception {
    try {
      pn(conf(tmp, text));
      fail();
    } catch (ConfigurationException e) {
      // Passing the message as the assertion text shows what was actually reported when the name
      // is absent.
      assertTrue(e.getMessage(), e.getMessage().contains(named));
    }
  }

  @Test public void secondPNSharesEngineAndFarms() throws Exception {
    WebPN pn = pn(CONF);
    // Built from the first PN's engine instead of a configuration file.
    WebPN other = WebPNBuilder.getInstance().createWebPN(pn.getEngine(), ENV);
    assertSame(pn.getEngine(), other.getEngine());
    assertEquals("Engineering", other.getMPSFarms()[1].getName());
    other.changePassword(ALICE, "changed");
    // A password changed through one PN must be refused by the other, which shows the farm state
    // is shared rather than copied.
    assertRefused(pn, ALICE);
  }

  @Test public void builderKeepsPropertiesByKey() {
    WebPNBuilder builder = WebPNBuilder.getInstance();
    builder.setProperty(WebPNBuilder.PROP_AGGREGATOR_FACTORY_PARAMS, "a");
    builder.setProperty(WebPNBuilder.PROP_GLOBAL_FACTORY_PARAMS, "g");
    assertEquals("a", builder.getProperty(WebPNBuilder.PROP_AGGREGATOR_FACTORY_PARAMS));
  }

  /**
   * Bob exists only at Sales, so the default mode refuses him, while PRIMARY_FARM accepts him;
   * Sales must therefore act as the primary farm.
   */
  @Test public void validatesTokensAtFarmsInScope() throws Exception {
    WebPN pn = pn(CONF);
    pn.getMPSFarm("Engineering").validateAccessToken(ALICE);
    pn.validateAccessToken(ALICE);
    assertRefused(pn.getMPSFarm("Sales"), new AccessToken("alice", "wrong"));
    AccessToken bob = new AccessToken("bob", "builder"); // known at Sales only
    assertRefused(pn, bob);
    pn.setMultiFarmAuthMode(MultiFarmAuthMode.PRIMARY_FARM);
    pn.validateAccessToken(bob);
    // Building succeeds, but the first validation must fail as unreachable rather than as a
    // refused token.
    WebPN far = pn(conf(tmp, "Farms=Far\nFarm.Far.Address=stubs/farms/Far.properties\n" + STAND_IN));
    try {
      far.getMPSFarm("Far").validateAccessToken(ALICE);
      fail();
    } catch (ResourceUnavailableException expected) {
    }
  }

  @Test public void changesPasswordsAtFarmsInScope() throws Exception {
    WebPN pn = pn(CONF);
    // In the default mode the change reaches both farms, so the old password is refused and the
    // new one is accepted.
    pn.changePassword(ALICE, "two");
    assertRefused(pn, ALICE);
    AccessToken two = new AccessToken("alice", "two");
    pn.validateAccessToken(two);
    pn.setMultiFarmAuthMode(MultiFarmAuthMode.PRIMARY_FARM);
    pn.changePassword(two, "three");
    pn.validateAccessToken(new AccessToken("alice", "three"));
    MPSFarm engineering = pn.getMPSFarm("Engineering");
    // Engineering still accepts two here, which proves the PRIMARY_FARM change to three left it
    // untouched.
    engineering.changePassword(two, "four");
    assertRefused(engineering, two);
    engineering.validateAccessToken(new AccessToken("alice", "four"));
  }
}
