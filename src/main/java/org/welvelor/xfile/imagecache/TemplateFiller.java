/*
 * Replaces markers of the form "<prefix...,name>" in a template with text from a resolver. For
 * each marker, the token is the trimmed text after the first comma, or null when there is no
 * comma. The whole marker up to the first ">" is replaced. Example: with prefix "img",
 * "a<img,cover>b" becomes "aXb" when the resolver returns "X" for "cover".
 */
package org.welvelor.xfile.imagecache;

public final class TemplateFiller {

	String prefix;
	TemplateValueResolver resolver;

	public TemplateFiller(String tokenPrefix, TemplateValueResolver valueResolver) {
		this.prefix = "<" + tokenPrefix;
		resolver = valueResolver;
	}

	public final String fill(String template, Object data) {
		try {
			int indexStart;
			// Scanning restarts from the template's start after each replacement, so resolved text
			// that itself contains the marker is filled again. A marker with no closing ">" stops
			// the loop. On an exception, the partly filled template is returned.
			while ((indexStart = template.indexOf(prefix)) != -1) {
				String rest = template.substring(indexStart);
				int indexEnd = rest.indexOf(">");
				if (indexEnd != -1) {
					String token = null;
					int indexColon = rest.substring(0, indexEnd).indexOf(",");
					if (indexColon != -1) {
						token = rest.substring(indexColon + 1, indexEnd).trim();
					}
					String value = resolver.resolve(token, data);
					template = template.substring(0, indexStart) + value
							+ template.substring(indexStart + indexEnd + 1);
				} else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return template;
	}
}
