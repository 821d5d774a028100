/*
 * Verifies that the sign request parameter equals the MD5 of the raw JSON body followed by a mask
 * chosen by the platform in the body's common section. The body comes from the moji_body attribute
 * that LogFilter stores, so this filter must follow it in the chain. Paths that contain no
 * configured URL pass untouched. A body without a common section and a wrong signature both get
 * code 5001 with the same upgrade message.
 */
package com.dradenix.core.framework.common.filter;

import com.dradenix.core.framework.common.ResponseUtil;
import com.dradenix.core.framework.common.filter.support.SecuritySignature;
import com.dradenix.core.framework.web.ReqFormV1;
import com.dradenix.core.framework.web.ResBean;
import com.dradenix.util.common.GsonUtil;
import com.dradenix.util.common.MD5Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能 : 请求body进行签名验证器<br />
 * <pre>
 * 继承javax.servlet.Filter接口，调用自定义的初始化和销毁方法
 * </pre>
 */
public class SecurityV1Filter extends BaseFilter {
	private static Logger securityLogger = LoggerFactory.getLogger(SecurityV1Filter.class); 
	private List<String> includeUrlList;
	private SecuritySignature securitySignature;

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest castedRequest = (HttpServletRequest) request;
		HttpServletResponse castedResponse = (HttpServletResponse) response;
		String path = parseURL(castedRequest);
		
		if (isUseBodyPostJson(path)) {
        	String clientSign = getSign(castedRequest);
        	// The attribute must hold a String here, as LogFilter stores for paths in its JSON
        	// list.
        	String body = (String)castedRequest.getAttribute("moji_body");
        	ReqFormV1 reqForm = GsonUtil.fromJson(body, ReqFormV1.class);
        	if (reqForm == null || reqForm.getCommon() == null) {
        		outErrorResponse(5001, "此功能请升级到最新版使用", castedResponse);
        		return;
        	}
        	String password = securitySignature.getMask(reqForm.getCommon().getPlatform());
        	// The body is signed exactly as received, so a change in whitespace or key order
        	// changes the signature. The parsed form is used only to pick the mask.
        	String serverSign = MD5Util.encryptToMD5(body + password);
        	// A missing sign parameter is rejected, and so is any mismatch.
        	if (clientSign == null || !isSignMatched(serverSign, clientSign)) {
        		// The full body is written to the warning log when the signature does not match.
        		securityLogger.warn("签名错误：待签名body，{}，服务端签名：{}，客户端签名：{}", new Object[]{body, serverSign, clientSign});
        		outErrorResponse(5001, "此功能请升级到最新版使用", castedResponse);
				return;
			}
    	}
		chain.doFilter(request, response);
	}

	public void init(FilterConfig filterConfig) throws ServletException {}
	
	public void destroy() {}
	
	private boolean isSignMatched(String serverSign, String clientSign) {
		if (clientSign == null) {
			return false;
		}
		Charset utf8 = Charset.forName("UTF-8");
		return MessageDigest.isEqual(serverSign.getBytes(utf8), clientSign.getBytes(utf8));
	}
	
	private Boolean isUseBodyPostJson(String path) {
		if (includeUrlList == null) {
			return false;
		}
		for (String url : includeUrlList) {
			// Substring match on the context-relative path, as in the other filters: one entry can
			// cover many paths.
			if (path.indexOf(url) != -1) {
				return true;
			}
		}
		return false;
	}
	
	private String getSign(HttpServletRequest castedRequest) {
		return castedRequest.getParameter("sign");
	}
	
	private void outErrorResponse(Integer code, String msg, HttpServletResponse castedResponse) {
		ResBean resBean = new ResBean();
		resBean.setCode(code);
		resBean.setMsg(msg);
		try {
	        List<Pattern> includePattern = JSONUtil.processIncludePatterns(JSONUtil.asSet("rc\\.c,rc\\.p"), "regexp");
	        String json = JSONUtil.serialize(resBean, null, includePattern, false, true);
	        ResponseUtil.outputText(json, castedResponse);
        } catch (JSONException e) {
	        e.printStackTrace();
        }
	}

	public void setIncludeUrlList(List<String> includeUrlList) {
		this.includeUrlList = includeUrlList;
	}

	public void setSecuritySignature(SecuritySignature securitySignature) {
		this.securitySignature = securitySignature;
	}
}
