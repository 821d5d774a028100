/*
 * Verifies an MD5 signature over request parameters on paths that contain any configured URL. The
 * secret appended to the signed string has two parts from SecuritySignature: a static mask looked
 * up by platform, device and product, and a dynamic mask for the appId. The appId must first be
 * enabled for dynamic masks. A disabled appId or a mismatch answers with a code 5001 JSON error
 * and stops the chain; otherwise the request passes on. It reads only request parameters, so it
 * does not depend on moji_body.
 */
package com.dradenix.core.framework.common.filter;

import com.dradenix.core.framework.common.RequestUtil;
import com.dradenix.core.framework.common.ResponseUtil;
import com.dradenix.core.framework.common.filter.support.SecuritySignature;
import com.dradenix.core.framework.web.ResBean;
import com.dradenix.util.common.MD5Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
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
 * 功能 : 参数签名验证的过滤器<br />
 * <pre>
 * 继承javax.servlet.Filter接口，调用自定义的初始化和销毁方法
 * </pre>
 */
public class SecurityFilter extends BaseFilter {
	private static Logger securityLogger = LoggerFactory.getLogger(SecurityFilter.class); 
	private List<String> includeUrlList;
	private SecuritySignature securitySignature;

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest castedRequest = (HttpServletRequest) request;
		HttpServletResponse castedResponse = (HttpServletResponse) response;
		String path = parseURL(castedRequest);
		// A null or empty list turns checking off, and every request passes with only an info log
		// line.
		if(includeUrlList != null && includeUrlList.size() > 0) {
    		for (String url : includeUrlList) {
				// The check runs once for each list entry the path contains, so overlapping
				// entries repeat the same work. Any failure returns at once.
				if (path.indexOf(url) != -1) {
					String clientSign = getSign(castedRequest);
					String appId = getAppId(castedRequest);
					if(appId == null) {
						// A missing appId is looked up as the empty string rather than null.
						appId = "";
					}
					
					if(!isEnableDynMask(appId)) {
						securityLogger.warn("签名动态掩码失效，appId:{}", appId);
						outErrorResponse(5001, "动态掩码失效", castedResponse);
						return;
					}
					
					//过滤请求参数后拼接成字符串，加上掩码生成签名
					Map<String, String> paramMap = RequestUtil.parseRequestParam(castedRequest);
					paramMap = RequestUtil.filterRequestParam(paramMap);
					String signString = RequestUtil.createLinkString(paramMap);
					// The signed input is the parameter string, then the static mask, then the
					// dynamic mask, and the client must build it in that order. A null mask adds
					// the text "null" through string concatenation.
					String password = (getMask(castedRequest) + getDynMask(appId));
					String serverSign = MD5Util.encryptToMD5(signString + password);
					if (!isSignMatched(serverSign, clientSign)) {
						securityLogger.warn("签名错误：待签名参数，{}，服务端签名：{}，客户端签名：{}", new Object[]{signString, serverSign, clientSign});
						outErrorResponse(5001, "签名错误", castedResponse);
						return;
					}
				}
			}
			// Reached when the path matched no entry or every matching check passed.
			chain.doFilter(request, response);
    	} else {
    		 securityLogger.info("没有需要进行安全性过滤的URL");
    		 chain.doFilter(request, response);
    	}
		
	}

	/**
	 * These overrides do nothing and do not call BaseFilter's versions, which are also empty.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {}
	
	public void destroy() {}
	
	private boolean isSignMatched(String serverSign, String clientSign) {
		// A missing sign parameter never matches.
		if (clientSign == null) {
			return false;
		}
		Charset utf8 = Charset.forName("UTF-8");
		// Compares the UTF-8 bytes exactly, so a signature that differs only in letter case is
		// rejected.
		return MessageDigest.isEqual(serverSign.getBytes(utf8), clientSign.getBytes(utf8));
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
	
	//获取appId参数
	private String getAppId(HttpServletRequest castedRequest) {
		return castedRequest.getParameter("appId");
	}
	
	/**
	 * 获取签名sign参数
	 * @param castedRequest
	 * @return
	 */
	private String getSign(HttpServletRequest castedRequest) {
		return castedRequest.getParameter("sign");
	}
	
	/**
	 * 获取掩码
	 * @param castedRequest
	 * @return
	 */
	private String getMask(HttpServletRequest castedRequest) {
		// The capitalized parameter name wins. The lowercase name is used only when the
		// capitalized one is absent or empty, and a value that is still missing is passed to
		// SecuritySignature as null.
		String platform = castedRequest.getParameter("Platform");
		if (platform == null || platform.equals("")) {
			platform = castedRequest.getParameter("platform");
		}
		String device = castedRequest.getParameter("Device");
		if (device == null || device.equals("")) {
			device = castedRequest.getParameter("device");
		}
		String product = castedRequest.getParameter("Product");
		if (product == null || product.equals("")) {
			product = castedRequest.getParameter("product");
		}

		return securitySignature.getMask(platform, device, product);				
	}
	
	/**
	 * 判断appId的动态掩码是否有效
	 * @param appId
	 * @return
	 */
	private Boolean isEnableDynMask(String appId) {
		return securitySignature.isEnableDynMaskByAppId(appId);
	}
	
	/**
	 * 获取appId对应的动态掩码
	 * @param appId
	 * @return
	 */
	private String getDynMask(String appId) {
		return securitySignature.getDynMaskByAppId(appId);
	}

	public void setIncludeUrlList(List<String> includeUrlList) {
		this.includeUrlList = includeUrlList;
	}

	public void setSecuritySignature(SecuritySignature securitySignature) {
		this.securitySignature = securitySignature;
	}
}
