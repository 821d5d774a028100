/*
 * Struts action with two endpoints. feed builds a ReqForm from the request's common parameters,
 * resolves its client id, decodes the page callback and reads one page of the Redis sorted set
 * "feed" in descending score order. profile parses the body as a ProfileForm and, when it
 * validates, keeps its resolved common block. Results stay in fields and are read back through the
 * getters.
 */
package com.dradenix.example;

import com.dradenix.core.framework.common.pagination.Pagination;
import com.dradenix.core.framework.service.BaseService;
import com.dradenix.core.framework.web.BaseActionFactory;
import com.dradenix.core.framework.web.ProtocolJsonAction;
import com.dradenix.core.framework.web.ReqForm;
import com.dradenix.core.framework.web.ReqFormV1;

import java.util.List;

import org.apache.struts2.ServletActionContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 示例接口：feed(参数签名)与v1/profile(body签名及会话校验)
 */
public class ExampleAction extends ProtocolJsonAction {

	private static final long serialVersionUID = 1L;
	/**
	 * One factory per action instance. Both methods use it to resolve client ids, and feed also
	 * uses it to decode the page callback.
	 */
	private final BaseActionFactory baseActionFactory = new BaseActionFactory();
	/**
	 * Created eagerly, so feed never hands a null pagination to decodePageCallback or the service.
	 */
	private Pagination pagination = new Pagination();
	private Long clientId;
	private List<String> page;
	private ReqFormV1.Common common;

	/**
	 * SortSet feed按分数从高到低的游标分页
	 */
	public String feed() {
		ReqForm reqForm = new ReqForm();
		setCommonParameters(reqForm);
		baseActionFactory.initCommonParam(reqForm);
		clientId = reqForm.getClientId();
		// This must run before the service call, because the callback arrives Base64-encoded and
		// the paging code reads it as JSON.
		baseActionFactory.decodePageCallback(pagination);
		BaseService baseService = WebApplicationContextUtils
				.getRequiredWebApplicationContext(ServletActionContext.getServletContext()).getBean(BaseService.class);
		page = baseService.getPaginationFromSortSetByScoreDesc("feed", "jedisPool", pagination);
		return SUCCESS;
	}

	/**
	 * 校验body后返回解析出的客户端编号
	 */
	public String profile() {
		ProfileForm form = getParameters(ProfileForm.class);
		// When validParam returns false, common stays null, yet the action still returns SUCCESS.
		if (validParam(form)) {
			baseActionFactory.initCommonParam(form);
			common = form.getCommon();
		}
		return SUCCESS;
	}

	public Pagination getPagination() {
		return pagination;
	}

	public Long getClientId() {
		return clientId;
	}

	public List<String> getPage() {
		return page;
	}

	public ReqFormV1.Common getCommon() {
		return common;
	}
}
