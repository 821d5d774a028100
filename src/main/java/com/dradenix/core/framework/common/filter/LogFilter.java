/*
 * Logs each request's path, parameters, body and elapsed time, and reads the request body once so
 * later filters can use it. For paths in the JSON list it stores the body text in the moji_body
 * attribute. For paths in useBodyPostPbList it stores the raw bytes there and logs them
 * Base64-encoded. Logging can be turned off per path through noPrintLogList. All three lists match
 * by substring of the context-relative path.
 */
package com.dradenix.core.framework.common.filter;

import com.dradenix.core.framework.common.RequestUtil;
import com.dradenix.util.common.SignUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能 : 记录请求信息<br />
 * <pre>
 * 1.请求URL
 * 2.参数queryString或请求BODY
 * </pre>
 */
public class LogFilter extends BaseFilter {
	/**
	 * Writes to the logger named STATISTICS rather than a class logger. Any other code that asks
	 * for that name shares its output.
	 */
	private static Logger statisticsLogger = LoggerFactory.getLogger("STATISTICS");
	private List<String> useBodyPostJsonList;
	private List<String> useBodyPostPbList;
	private List<String> noPrintLogList;
	
	public void init(FilterConfig filterConfig) throws ServletException {
		super.init(filterConfig);
	}
	
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest castedRequest = (HttpServletRequest) request;
		String path = parseURL(castedRequest);
		boolean isPrintLog = isPrintLog(path);
		// The start time is taken before the body is read, so the logged duration covers body
		// parsing and everything downstream in the chain.
		long startTime = System.currentTimeMillis();
		if (isPrintLog) {
			statisticsLogger.info("start---url:{},time:{}", path, startTime);
		}
		
		String body = null;
		//读取请求body并存入request属性，供后续过滤器使用
		if (isUseBodyPostJson(path)) {
			body = RequestUtil.parseRequestBodyUseChar(castedRequest);
			castedRequest.setAttribute("moji_body", body);
		}

		// This check is independent of the JSON list. A path that matches both lists ends up with
		// the byte array in moji_body and the Base64 text in the log.
		if (isUseBodyPostPb(path)) {
			byte[] by = RequestUtil.parseRequestBodyUseByte(castedRequest);
			castedRequest.setAttribute("moji_body", by);
			body = Base64.encodeBase64String(by);
		}
		// Parameters are formatted before the chain runs and are used only in the end log line.
		String params = SignUtil.toStringFromParamMap(RequestUtil.parseRequestParam(castedRequest));
		chain.doFilter(request, response);
		long endTime = System.currentTimeMillis();
		// No end line is written if the chain throws, because nothing here catches or uses
		// finally.
		if (isPrintLog) {
			statisticsLogger.info("end---url:{},params:{},body:{},time:{},花费时间：{}ms", path, params, body, endTime, endTime - startTime);
		}
	}
	
	private Boolean isPrintLog(String path) {
		// With no exclusion list, every path is logged.
		if (noPrintLogList == null) {
			return true;
		}
		for (String url : noPrintLogList) {
			if (path.indexOf(url) != -1) {
				return false;
			}
		}
		return true;
	}
	
	private Boolean isUseBodyPostJson(String path) {
		if (useBodyPostJsonList == null) {
			return false;
		}
		for (String url : useBodyPostJsonList) {
			if (path.indexOf(url) != -1) {
				return true;
			}
		}
		return false;
	}
	
	private Boolean isUseBodyPostPb(String path) {
		if (useBodyPostPbList == null) {
			return false;
		}
		for (String url : useBodyPostPbList) {
			if (path.indexOf(url) != -1) {
				return true;
			}
		}
		return false;
	}

	public List<String> getUseBodyPostJsonList() {
		return useBodyPostJsonList;
	}

	public void setUseBodyPostJsonList(List<String> useBodyPostJsonList) {
		this.useBodyPostJsonList = useBodyPostJsonList;
	}

	public List<String> getUseBodyPostPbList() {
		return useBodyPostPbList;
	}

	public void setUseBodyPostPbList(List<String> useBodyPostPbList) {
		this.useBodyPostPbList = useBodyPostPbList;
	}

	public void setNoPrintLogList(List<String> noPrintLogList) {
		this.noPrintLogList = noPrintLogList;
	}
}
