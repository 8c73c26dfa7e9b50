/*
 * Holds, for one prescription code, the OSS view URL and HTML path of the PDF it was rendered
 * into; PrescPdf fills one per prescription, and entries from the same batch share both paths.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

/**
 * 处方笺与pdf映射
 */
public class PrescPdfPath {
	/**
	 * 处方编号
	 */
	private String presCode;
	/**
	 * 处方pdf路径，上传oss
	 */
	private String ossPath;
	/**
	 * 处方html路径
	 */
	private String htmlPath;

	public String getPresCode() {
		return presCode;
	}

	public void setPresCode(String presCode) {
		this.presCode = presCode;
	}

	public String getOssPath() {
		return ossPath;
	}

	public void setOssPath(String ossPath) {
		this.ossPath = ossPath;
	}

	public String getHtmlPath() {
		return htmlPath;
	}

	public void setHtmlPath(String htmlPath) {
		this.htmlPath = htmlPath;
	}

	@Override
	public String toString() {
		return "PrescPdfPath [presCode=" + presCode + ", ossPath=" + ossPath + ", htmlPath=" + htmlPath + "]";
	}
	
}
