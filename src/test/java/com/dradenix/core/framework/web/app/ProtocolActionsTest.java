/*
 * Drives the test actions through Struts by URI and checks the result string and the action's
 * public fields. Request parameters feed the password validator and the common parameters, and the
 * request attribute moji_body carries the JSON body. Parameters stay set across runs within a test
 * until removeAllParameters clears them.
 */
package com.dradenix.core.framework.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradenix.core.framework.web.ReqForm;
import com.opensymphony.xwork2.ActionProxy;

import java.util.Arrays;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.junit.Test;

/** Runs the applications' actions of struts.xml through Struts, with its interceptors and validators. */
public class ProtocolActionsTest extends StrutsJUnit4TestCase<Object> {

	@SuppressWarnings("unchecked")
	private <A> A run(String uri, String expectedResult) throws Exception {
		ActionProxy proxy = getActionProxy(uri);
		assertEquals(expectedResult, proxy.execute());
		return (A) proxy.getAction();
	}

	private JsonAction runJson(String body) throws Exception {
		// Only the body changes, so parameters set earlier in the test still apply.
		request.setAttribute("moji_body", body);
		return run("/json", "success");
	}

	@Test
	public void jsonAction() throws Exception {
		request.setParameter("password", "weak");
		request.setParameter("language", "en");
		// A weak password fails validation with result error; language en brings the message back
		// in English.
		JsonAction action = run("/json", "error");
		assertEquals("1:Password is too weak", action.getRc().getC() + ":" + action.getRc().getP());

		request.removeAllParameters();
		// Both spellings are set, and the expected form shows Platform (ios) winning over platform
		// (android); product stays null because none is sent.
		request.setParameter("Platform", "ios");
		request.setParameter("platform", "android");
		request.setParameter("device", "pad");
		request.setParameter("Version", "5.2");
		request.setParameter("Language", "zh_CN");
		action = runJson("{\"common\":{\"language\":\"zh_CN\"},\"nickname\":\"tom\"}");
		ReqForm form = action.reqForm;
		assertEquals("ios pad null 5.2 zh_CN", form.getPlatform() + " " + form.getDevice() + " " + form.getProduct() + " " + form.getVersion() + " " + form.getLanguage());
		assertTrue(action.valid);
		assertEquals(Integer.valueOf(0), action.getRc().getC());
		assertEquals("完成", action.resBean.getRc().getP());
		assertEquals("Done", action.enResBean.getRc().getP());

		action = runJson("{\"common\":{\"language\":\"en\"},\"nickname\":\"tommy-lee\"}");
		assertFalse(action.valid);
		assertEquals("1:Nickname is too long", action.getRc().getC() + ":" + action.getRc().getP());

		// With no Language parameter and no common block, or with a body that is not JSON, the
		// form is rejected with code 1.
		request.removeAllParameters();
		for (String body : Arrays.asList("{\"nickname\":\"tom\"}", "not json")) {
			action = runJson(body);
			assertFalse(action.valid);
			assertEquals("1:请求参数缺失", action.getRc().getC() + ":" + action.getRc().getP());
		}
	}

	@Test
	public void protobufActionHandsErrorsToWriteError() throws Exception {
		request.setParameter("password", "weak");
		// Errors go to writeError, so proxy.execute() returns null, and with no language given the
		// message is in the default locale.
		ProtobufAction action = run("/protobuf", null);
		assertEquals("1:密码太弱", action.error);

		// An empty password passes the complexity check.
		request.setParameter("password", "");
		request.setParameter("platform", "android");
		request.setAttribute("moji_body", "{\"common\":{\"sid\":\"s1\"},\"nickname\":\"tom\"}");
		action = run("/protobuf", "success");
		assertNull(action.error);
		assertEquals("android", action.reqForm.getPlatform());
		assertEquals("s1 tom", action.profile.getCommon().getSid() + " " + action.profile.nickname);
		request.setAttribute("moji_body", "not json");
		assertNull(this.<ProtobufAction>run("/protobuf", "success").profile);
	}

	@Test
	public void webJsonActionLocalizes() throws Exception {
		request.setParameter("password", "weak");
		WebJsonAction action = run("/webjson", "error");
		assertEquals("1:密码太弱", action.getRc().getC() + ":" + action.getRc().getP());

		request.setParameter("password", "strong1");
		action = run("/webjson", "success");
		assertEquals("Done 完成 Done", action.en + " " + action.byDefault + " " + action.resBean.getRc().getP());
	}

	@Test
	public void webActionKeepsMessageConditionsAndNativeParam() throws Exception {
		// The expected value keeps nativeCode only up to its first &, then appends each property
		// as &key=value, giving 12,13&from=feed.
		request.setParameter("nativeCode", "12,13&page=2");
		request.setParameter("nativePropertyMap['from']", "feed");
		WebAction action = run("/web", "success");
		assertEquals("saved", request.getAttribute("msg"));
		assertEquals("by key", action.condition);
		assertTrue(action.conditionByClass instanceof ReqForm);
		assertEquals(Arrays.asList(3L, 1L), action.ids);
		assertEquals("12,13&from=feed", action.nativeParam);
	}

	@Test
	public void stringComplexityValidatorFlags() throws Exception {
		// the first rule that fails stops: number, upper case, lower case, then special character
		for (String weak : Arrays.asList("abcdef", "abc123", "ABC123", "Abc123")) {
			request.setParameter("password", weak);
			assertEquals(weak, "error", getActionProxy("/json").execute());
		}
		for (String accepted : Arrays.asList("Abc12!", "")) {
			request.setParameter("password", accepted);
			assertEquals(accepted, "success", getActionProxy("/json").execute());
		}
	}
}
