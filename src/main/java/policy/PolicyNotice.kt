/*
 * Supplies a policy-change notice as a JSON string with changeContent, exitIfDisagree and
 * releaseTime. It picks a test or a non-test block from EnvSettings.getEnv() and then matches on a
 * key. Each block's when uses the literal "funmet" as its subject, which equals SECOND_KEY. As a
 * result, both environments return an empty string, and the JSON texts in the FIRST_KEY branches
 * are never reached.
 */
package policy

import com.dorvarex.velsanor.framework.setting.Env
import app.env.EnvSettings

object PolicyNotice {

    const val FIRST_KEY: String = "findyou"

    const val SECOND_KEY: String = "funmet"

    const val THIRD_KEY: String = "duchong"

    /**
     * Returns a JSON string with changeContent HTML, exitIfDisagree and releaseTime;
     * EnvSettings.getEnv() picks the test or production text.
     */
    fun getNoticeContent(): String {
        // Env.TEST selects the first block, and every other Env value uses the else block.
        return when (EnvSettings.getEnv()) {
            Env.TEST -> {
                // The subject is a fixed literal equal to SECOND_KEY, so this when always yields
                // "".
                val content:String = when("funmet") {
                    FIRST_KEY -> {
                        "{\"changeContent\":\"<p>示例企业（以下简称&ldquo;我们&rdquo;）是轻语App（以下简称&ldquo;我们平台&rdquo;）的开发运营者，非常重视用户的隐私和个人信息保护。我们深知个人信息对您的重要性，并会尽全力保护您个人信息的安全。您在使用我们的产品或服务时，我们可能会收集和使用您的相关信息。我们希望通过《轻语隐私权保护政策》（以下简称&ldquo;<a href=\\\"https://m-test.sample.example/voiceweb-app-pages/privacyPolicy\\\">本隐私政策</a>&rdquo;）向您说明我们在您使用我们的产品或服务时如何收集、使用、保护这些信息</p>\",\"exitIfDisagree\":false,\"releaseTime\":1645104713810}"
                    }
                    SECOND_KEY -> {
                        ""
                    }
                    THIRD_KEY -> {
                        ""
                    }
                    else -> {
                        ""
                    }
                }
                content
            }
            else -> {
                // This uses the same literal subject as the test block, so it also resolves to the
                // SECOND_KEY branch.
                val content:String = when("funmet") {
                    FIRST_KEY -> {
                        // The quotes are escaped and \\n is written as backslash-n so the text
                        // stays valid JSON when it is spliced into changeContent on the next line.
                        val comment = "<p><strong>版本更新提示：</strong></p>\\n" +
                                "<p>为更好的保障您的权益，我们于近日更新了<a title=\\\"《寻你隐私政策》\\\" href=\\\"https://m.sample.example/voiceweb-app-pages/privacyPolicy\\\">《寻你隐私政策》</a>。</p>\\n" +
                                "<p>本次更新的内容主要包括：</p>\\n" +
                                "<p>1、细化了关于我们如何收集和使用您的个人信息的披露；</p>\\n" +
                                "<p>2、我们的个人信息保护制度、安全提示及安全事件响应；</p>\\n" +
                                "<p>3、《个人信息收集清单》及《共享个人信息清单》；</p>\\n" +
                                "<p>4、查询、修改、删除您的个人信息、获取个人信息副本，撤回同意、注销账号的操作路径；</p>\\n" +
                                "<p>5、我们的联系方式。</p>\\n" +
                                "<p>请您在使用/继续使用寻你的产品与/或服务前仔细阅读、充分理解全文，并在同意全部内容后使用/继续使用。</p>"
                        "{\"changeContent\":\"" + comment + "\",\"exitIfDisagree\":false,\"releaseTime\":1646660172965}"
                    }

                    SECOND_KEY -> {
                        ""
                    }
                    THIRD_KEY -> {
                        ""
                    }
                    else -> {
                        ""
                    }
                }
                content
            }
        }
    }

}
