package com.privilor.hxs.bean.message;

/**
 * 报告分析消息
 */
public class ReportMessageBean extends CommentInfoBean{
}
