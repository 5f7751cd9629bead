package com.pribevan.xsb_service.fragment;

import com.pribevan.mvp.BaseTitleFragment;

/**
 * 服务页
 */
public class ServiceFragment extends BaseTitleFragment {
}
