package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.model.commands.SGCommand;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.List;
import java.util.Map;

/**
 * A command handler of one version: runs command collections, lists and single commands for a
 * web view (or none, for native callers).
 */
public interface SGCommandHandlerInterface {

    void performCommandsFromCommandCollection(Map<String, Object> commandDictionary, SGWebView webView);

    /**
     * The version comes as an argument here; a command collection carries it inside, under "ver".
     */
    void performCommandsFromCommandList(List<Map<String, Object>> commandList, String version, SGWebView webView);

    void performCommands(List<Map<String, Object>> commands, SGWebView webView);

    void performCommand(SGCommand sgCommand, SGWebView webView);
}
