/*
 * Rejects requests on configured paths unless the sid in the JSON body's common section resolves,
 * through SessionIdService, to the same value as the body's snsid. The body is not read here. It
 * is taken from the request attribute moji_body, which LogFilter stores, so LogFilter must run
 * earlier in the chain and list the same paths. Requests that pass, and requests on unlisted
 * paths, continue down the chain. Failing requests get a JSON error and the chain stops.
 */
package com.dradenix.core.framework.common.filter;

import com.dradenix.core.framework.common.ResponseUtil;
import com.dradenix.core.framework.common.filter.support.SessionIdService;
import com.dradenix.core.framework.web.ReqFormV1;
import com.dradenix.core.framework.web.ResBean;
import com.dradenix.util.common.GsonUtil;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;

/**
 * 功能 : 校验JSON格式body中的sid与snsid是否对应<br />
 * <pre>
 * </pre>
 */
public class AuthenticationFilter extends BaseFilter {
	private List<String> includeUrlList;
	private SessionIdService sessionIdService;
	
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest castedRequest = (HttpServletRequest) request;
		HttpServletResponse castedResponse = (HttpServletResponse) response;
		String path = parseURL(castedRequest);
		String body = null;
		if (isUseBodyPostJson(path)) {
			body = (String)castedRequest.getAttribute("moji_body");
    		ReqFormV1 form = GsonUtil.fromJson(body, ReqFormV1.class);
    		// Any missing part of the credentials is handled like a mismatch, with code 10 and the
    		// same message, so the client cannot tell which check failed.
    		if(form == null || form.getCommon() == null || form.getCommon().getSid() == null || form.getCommon().getSnsid() == null) {
    			outErrorResponse(10, "用户验证失败,请重新登录", castedResponse);
    			return;
    		}
    		Long snsId = sessionIdService.getSnsIdBySessionId(form.getCommon().getSid());
    		// snsid is known to be non-null here, so calling equals on it cannot throw. A sid with
    		// no session returns null, which never equals snsid, so unknown sessions are rejected
    		// as well.
    		if(!form.getCommon().getSnsid().equals(snsId)) {
    			outErrorResponse(10, "用户验证失败,请重新登录", castedResponse);
    			return;
    		}
    	}
		chain.doFilter(request, response);
	}
	
	private Boolean isUseBodyPostJson(String path) {
		if (includeUrlList == null) {
			return false;
		}
		for (String url : includeUrlList) {
			// Substring match on the context-relative path: an entry "/user" matches both
			// "/api/user/info" and "/username".
			if (path.indexOf(url) != -1) {
				return true;
			}
		}
		return false;
	}
	
	private void outErrorResponse(Integer code, String msg, HttpServletResponse castedResponse) {
		ResBean resBean = new ResBean();
		resBean.setCode(code);
		resBean.setMsg(msg);
		try {
	        // Only properties whose names match the rc.c and rc.p regular expressions are
	        // serialized, and the final true leaves out null properties.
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

	public void setSessionIdService(SessionIdService sessionIdService) {
		this.sessionIdService = sessionIdService;
	}

}
