/*
 * Maps configuration keys to adapter class names, merged from every third-adapter.properties on
 * the classpath, and creates one instance per class on first request. Plain keys serve
 * getWorkflowAdapthers, while relation names are looked up under the relation. prefix. Both paths
 * go through instance, which caches by class name.
 */
package com.evtetec.third.init;

import com.evtetec.common.base.Preconditions;
import com.evtetec.common.collect.Maps;
import com.evtetec.third.RelationUsers;
import com.evtetec.third.adapter.WorkflowBaseAdapther;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 * 适配器注册表,读取类路径下全部 third-adapter.properties
 */
public final class WorkflowAdapterInit {

	private static final String REGISTRY = "third-adapter.properties";
	private static final String RELATION_FIX = "relation.";

	/**
	 * Loaded during static initialisation, so an IOException there surfaces as
	 * ExceptionInInitializerError and leaves the class unusable.
	 */
	private static final Properties ADAPTERS = load();
	private static final Map<String, Object> INSTANCES = Maps.newHashMap();

	private WorkflowAdapterInit() {
	}

	/**
	 * 根据类型获取适配器
	 * 
	 * @param type orgs,identity,select,session,tenant,access,form,calendar,authority
	 * @return
	 */
	public static WorkflowBaseAdapther getWorkflowAdapthers(String type) {
		return (WorkflowBaseAdapther) instance(type);
	}

	/**
	 * 根据名称获取相关用户关系
	 * 
	 * @param name 关系类名,如 HigherDept
	 * @return
	 */
	public static RelationUsers getRelations(String name) {
		// For example, HigherDept is looked up under the key relation.HigherDept.
		return (RelationUsers) instance(RELATION_FIX + name);
	}

	/**
	 * Synchronized because INSTANCES is a plain map. Two keys naming the same class share one
	 * instance, and a failed creation caches nothing, so a later call retries.
	 */
	private static synchronized Object instance(String key) {
		String className = ADAPTERS.getProperty(key);
		Preconditions.checkNotNull(className, "[Adapter] 未注册的适配器 %s", key);
		Object instance = INSTANCES.get(className);
		if (instance == null) {
			try {
				instance = Class.forName(className).newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("[Adapter] 适配器创建失败 " + className, e);
			}
			INSTANCES.put(className, instance);
		}
		return instance;
	}

	private static Properties load() {
		Properties properties = new Properties();
		try {
			Enumeration<URL> urls = WorkflowAdapterInit.class.getClassLoader().getResources(REGISTRY);
			while (urls.hasMoreElements()) {
				try (InputStream in = urls.nextElement().openStream()) {
					// Every file loads into the same Properties, so a key repeated in a later file
					// overrides the earlier value.
					properties.load(in);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("[Adapter] 读取 " + REGISTRY + " 失败", e);
		}
		return properties;
	}
}
