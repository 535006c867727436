package com.britevan.cep.model.domain;

import java.io.Serializable;

/**
 * 功能与用法：车型实体类（C_TYPE 的返回项；界面尚未读取其字段）
 */
public class CarTypeBo implements Serializable{
}
