/*
 * Checks how BaseActionFactory.initCommonParam resolves client ids and normalizes the fields of
 * both form styles, and how decodePageCallback turns a Base64 callback into JSON. Each helper
 * builds a form, runs initCommonParam on it and returns the same form for assertions.
 */
package com.dradenix.core.framework.web;

import static org.junit.Assert.assertEquals;

import com.dradenix.core.framework.common.pagination.Pagination;

import org.junit.Test;

public class BaseActionFactoryTest {

	private final BaseActionFactory factory = new BaseActionFactory();

	private ReqForm initReqForm(String platform, String device, String product) {
		ReqForm form = new ReqForm();
		form.setPlatform(platform);
		form.setDevice(device);
		form.setProduct(product);
		factory.initCommonParam(form);
		return form;
	}

	private ReqFormV1 initReqFormV1(String platform) {
		ReqFormV1 form = new ReqFormV1();
		// The common block is set before initCommonParam, which reads and writes its fields.
		form.setCommon(new ReqFormV1.Common());
		form.getCommon().setPlatform(platform);
		factory.initCommonParam(form);
		return form;
	}

	@Test
	public void initCommonParamResolvesNewStyleClients() {
		ReqForm iphone = initReqForm("IOS", "Phone", null);
		assertEquals(Long.valueOf(11), iphone.getClientId());
		// The fields come back lower-cased, with the product defaulting to home.
		assertEquals("ios", iphone.getPlatform());
		assertEquals("phone", iphone.getDevice());
		assertEquals("home", iphone.getProduct());
		// Device and product both take part: ios pad overseas gives 22, android with no device
		// gives 2, and www pad overseas gives 101.
		assertEquals(Long.valueOf(22), initReqForm("ios", "pad", "overseas").getClientId());
		assertEquals(Long.valueOf(2), initReqForm("android", null, "overseas").getClientId());
		assertEquals(Long.valueOf(101), initReqForm("www", "pad", "overseas").getClientId());
		// an ios request without a device matches no ios client
		assertEquals(Long.valueOf(-1), initReqForm("ios", "", "home").getClientId());
		// An empty platform gives -1 and is stored as unknown.
		ReqForm empty = initReqForm("", null, null);
		assertEquals(Long.valueOf(-1), empty.getClientId());
		assertEquals("unknown", empty.getPlatform());
	}

	@Test
	public void initCommonParamResolvesOldPlatformNames() {
		ReqFormV1 ipad = initReqFormV1("IPad");
		// Old names map on their own: IPad gives 21, android 1 and androidtv 4, while
		// iphone_airnut matches nothing and gives -1.
		assertEquals(Long.valueOf(21), ipad.getCommon().getClientId());
		assertEquals("ipad", ipad.getCommon().getPlatform());
		assertEquals(Long.valueOf(1), initReqFormV1("android").getCommon().getClientId());
		assertEquals(Long.valueOf(4), initReqFormV1("androidtv").getCommon().getClientId());
		assertEquals(Long.valueOf(-1), initReqFormV1("iphone_airnut").getCommon().getClientId());
		ReqFormV1 empty = initReqFormV1("");
		assertEquals(Long.valueOf(-1), empty.getCommon().getClientId());
		assertEquals("unknown", empty.getCommon().getPlatform());
	}

	@Test
	public void decodePageCallbackDecodesBase64AndLeavesEmptyAlone() {
		Pagination pagination = new Pagination();
		// Decoding replaces the field in place with the JSON asserted below.
		pagination.setPageCallback("eyJtYXhJZCI6NX0=");
		factory.decodePageCallback(pagination);
		assertEquals("{\"maxId\":5}", pagination.getPageCallback());
		// An empty callback stays empty instead of being decoded.
		pagination.setPageCallback("");
		factory.decodePageCallback(pagination);
		assertEquals("", pagination.getPageCallback());
	}
}
