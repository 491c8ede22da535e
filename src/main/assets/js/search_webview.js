// In-page search for the article WebView. The highlight reports its count to the app through
// cpjs.sendToAndroid.
var nscHighlightClass = "nscHighlight";

function nscHighlightInNode(node, needle) {
    var count = 0;
    if (node.nodeType == 3) {
        var index = node.nodeValue.toLowerCase().indexOf(needle);
        while (index >= 0) {
            var match = node.splitText(index);
            node = match.splitText(needle.length);
            var span = document.createElement("span");
            span.className = nscHighlightClass;
            span.appendChild(match.cloneNode(true));
            match.parentNode.replaceChild(span, match);
            count++;
            index = node.nodeValue.toLowerCase().indexOf(needle);
        }
    } else if (node.nodeType == 1 && node.className != nscHighlightClass
            && node.nodeName != "SCRIPT" && node.nodeName != "STYLE") {
        var children = Array.prototype.slice.call(node.childNodes);
        for (var i = 0; i < children.length; i++) {
            count += nscHighlightInNode(children[i], needle);
        }
    }
    return count;
}

function nscHighlightAllOccurencesOfString(text) {
    nscRemoveAllHighlights();
    var count = text ? nscHighlightInNode(document.body, text.toLowerCase()) : 0;
    cpjs.sendToAndroid(String(count));
    return count;
}

function nscRemoveAllHighlights() {
    var spans = document.getElementsByClassName(nscHighlightClass);
    while (spans.length > 0) {
        var span = spans[0];
        var parent = span.parentNode;
        parent.replaceChild(span.firstChild, span);
        parent.normalize();
    }
}
